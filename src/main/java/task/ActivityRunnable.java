/*
 * A task chosen by index: 5 hides a SettingActivity's page elements, and 6 lets the splash screen
 * enter the main screen or show an error. target must be of the class that matches the index.
 */
package task;

import com.belbedex.app.activity.SettingActivity;
import com.belbedex.app.activity.SplashActivity;

public class ActivityRunnable implements Runnable {
    public final int index;
    public final Object target;

    public ActivityRunnable(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public void run() {
        switch (index) {
            case 5:
                ((SettingActivity) target).hideWebElements();
                break;
            case 6:
                SplashActivity.enterMainOrShowError((SplashActivity) target);
                break;
        }
    }
}
