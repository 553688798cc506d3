/*
 * Watches touches on a WebActivity view and keeps the gesture's start point, start time and a
 * moved flag in the activity between events.
 */
package task;

import android.view.MotionEvent;
import android.view.View;

import com.belbedex.app.activity.WebActivity;

public class TouchCallback implements View.OnTouchListener {
    public static final long TAP_TIME = 300;
    public static final float TAP_SLOP = 20;
    public final int index;
    public final WebActivity activity;

    public TouchCallback(int index, WebActivity activity) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (index) {
            case 1:
                // A quick still tap goes to TapUtils and is consumed; a drag goes on to the page
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        activity.touchStartX = event.getX();
                        activity.touchStartY = event.getY();
                        activity.touchStartTime = System.currentTimeMillis();
                        activity.touchMoved = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // A finger becomes a drag once it strays TAP_SLOP pixels on either axis
                        // from the down point. For example, down at (100,200) then a move to
                        // (110,215) stays a tap, while a move to (125,200) is a drag.
                        if (Math.abs(event.getX() - activity.touchStartX) >= TAP_SLOP
                                || Math.abs(event.getY() - activity.touchStartY) >= TAP_SLOP)
                            activity.touchMoved = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        // For example, an unmoved up 250 ms after the down is a tap and is
                        // consumed; at 300 ms or later, the up goes on to the view.
                        if (!activity.touchMoved && System.currentTimeMillis() - activity.touchStartTime < TAP_TIME) {
                            utils.TapUtils.handleTap(activity);
                            return true;
                        }
                        break;
                }
                break;
        }
        return false;
    }
}
