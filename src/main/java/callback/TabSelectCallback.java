/*
 * When a tab is selected and index is 21, keeps the main screen in step with that tab: the status
 * bar, the current fragment and the title all follow position.
 */
package callback;

import com.belbedex.app.activity.MainActivity;
import com.flyco.tablayout.listener.OnTabSelectListener;

public class TabSelectCallback implements OnTabSelectListener {
    public final int index;
    public final MainActivity activity;

    public TabSelectCallback(int index, MainActivity activity) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onTabSelect(int position) {
        // position indexes both fragments and tabTitles, so both must be in the same order as the
        // tabs.
        switch (index) {
            case 21:
                activity.setTabStatusBar(position);
                activity.currentFragment = activity.fragments.get(position);
                activity.titleView.setText(activity.tabTitles[position]);
                break;
        }
    }

    @Override
    public void onTabReselect(int position) {
    }
}
