/*
 * Routes a BridgeListener call, by the index fixed at construction, to its target. A picked game
 * is returned to the search screen, or a page's title is written into the web screen's title bar.
 */
package callback;

import android.app.Activity;
import android.content.Intent;

import com.belbedex.app.activity.WMDSSearchActivity;
import com.belbedex.app.activity.WebActivity;
import com.belbedex.app.model.WMDSGameInfo;

import bridge.BridgeListener;

public class ActionCallback implements BridgeListener {
    public final int index;
    public final Object target;

    public ActionCallback(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public void onAction(Object value) {
        // Indexes other than 23 and 24 do nothing, and target must be of the class that its index
        // casts it to.
        switch (index) {
            case 23: {
                // a game was picked: hand it back and close the search
                WMDSSearchActivity act = (WMDSSearchActivity) target;
                act.setResult(Activity.RESULT_OK, new Intent().putExtra("game", (WMDSGameInfo) value));
                act.finish();
                break;
            }
            case 24:
                // the page set the title
                ((WebActivity) target).titleView.setText((String) value);
                break;
        }
    }
}
