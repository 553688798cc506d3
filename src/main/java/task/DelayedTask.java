/*
 * A task for WebActivity chosen by index; only index 7 does anything, hiding the page's elements
 * when the task runs.
 */
package task;

import com.belbedex.app.activity.WebActivity;

public class DelayedTask implements Runnable {
    public final int index;
    public final WebActivity activity;

    public DelayedTask(int index, WebActivity activity) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (index) {
            case 7:
                activity.hideWebElements();
                break;
        }
    }
}
