/*
 * Drives a CountdownView's ticks on the given looper: each TICK message advances the view by one
 * step and redraws it, and messages of any other kind are ignored.
 */
package timer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.belbedex.app.views.CountdownView;

public class IndexedHandler extends Handler {
    public static final int TICK = 10;
    public final CountdownView view;
    public final int index;

    public IndexedHandler(CountdownView view, Looper looper, int index) {
        super(looper);
        this.view = view;
        this.index = index;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (index) {
            case 1:
                // one countdown step each updateTime; the view ends it when its ring is full
                if (msg.what == TICK) {
                    view.currentStep++;
                    view.invalidate();
                    // Rescheduling stops once currentStep reaches remainingTime: starting from 0
                    // with remainingTime 3, the ticks move it to 1, 2 and 3, and no fourth tick is
                    // sent.
                    if (view.currentStep < view.remainingTime)
                        sendEmptyMessageDelayed(TICK, view.updateTime);
                }
                break;
        }
    }
}
