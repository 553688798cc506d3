/*
 * A click handler chosen by index: index 4 queues the splash screen's skipTask, and other indexes
 * do nothing.
 */
package common;

import android.view.View;

import com.belbedex.app.activity.SplashActivity;

public class ClickListener implements View.OnClickListener {
    public final int index;
    public final SplashActivity activity;

    public ClickListener(int index, SplashActivity activity) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (index) {
            case 4:
                // a tap on the countdown skips it
                activity.handler.post(activity.skipTask);
                break;
        }
    }
}
