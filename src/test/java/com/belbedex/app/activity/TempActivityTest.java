/*
 * Feeds raw touch sequences to TempActivity's dispatchTouchEvent and checks that only a quick tap,
 * not a drag, shows the browse-only toast. One test pairs a drag with a near-still tap. The other
 * repeats a tap with a 12 px move on events shifted up by 200 px.
 */
package com.belbedex.app.activity;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TempActivityTest {
    private static MotionEvent touch(int action, float x, float y) {
        // Down time and event time are both taken from uptimeMillis at creation and the meta state
        // is 0, so each event is a plain, quick one.
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
    }

    @Test
    public void quickTapToastsAndIsConsumedADragIsNot() {
        TempActivity act = Robolectric.buildActivity(TempActivity.class).setup().get();
        act.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        // A move of 100 px across and 300 px down counts as a drag, so the up that follows must
        // not toast.
        act.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 200, 400));
        act.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 200, 400));
        assertNull(ShadowToast.getTextOfLatestToast());
        act.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        // A 1 px move still counts as a tap, and the activity consumes the up by returning true.
        assertTrue(act.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 101, 100)));
        assertEquals("当前页面仅供浏览", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void quickTapsWithSlightMovesInAnOffsetWindowAreEachTaps() {
        TempActivity act = Robolectric.buildActivity(TempActivity.class).setup().get();
        for (int i = 0; i < 2; i++) {
            // Cleared each round so the second round's check needs a fresh toast, which shows the
            // tap tracking starts over after each up.
            ShadowToast.reset();
            for (MotionEvent ev : new MotionEvent[]{touch(MotionEvent.ACTION_DOWN, 100, 300),
                    touch(MotionEvent.ACTION_MOVE, 112, 300), touch(MotionEvent.ACTION_UP, 112, 300)}) {
                ev.offsetLocation(0, -200); // the window starts 200px below the screen's top
                act.dispatchTouchEvent(ev);
            }
            assertEquals("当前页面仅供浏览", ShadowToast.getTextOfLatestToast());
        }
    }
}
