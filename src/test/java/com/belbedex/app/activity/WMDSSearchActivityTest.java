/*
 * Types into WMDSSearchActivity's search box and reads the result list back as sorted text. JUnit
 * makes a new test instance per method, so each test gets a freshly built activity. shown settles
 * the main looper and lays the list out so its rows exist as children before they are read.
 */
package com.belbedex.app.activity;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.belbedex.app.model.WMDSGameInfo;
import com.yix4456789123.ccg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WMDSSearchActivityTest {
    private final WMDSSearchActivity act = Robolectric.buildActivity(WMDSSearchActivity.class).setup().get();

    private List<String> shown() {
        shadowOf(Looper.getMainLooper()).idle();
        // measure(0, 0) passes unspecified specs of size 0. The 480×800 layout then creates only
        // the rows that fit, so rows below that height would not be read.
        act.recyclerView.measure(0, 0);
        act.recyclerView.layout(0, 0, 480, 800);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < act.recyclerView.getChildCount(); i++)
            names.add(((TextView) act.recyclerView.getChildAt(i)).getText().toString());
        // A null comparator sorts by natural order, so the check does not depend on the order the
        // adapter uses.
        names.sort(null);
        return names;
    }

    @Test
    public void typingListsTheMatchingGamesOfAllThreeLists() {
        // Spaces around the text still find matches, so the input is expected to be trimmed; empty
        // input lists nothing.
        act.searchInput.setText(" 英雄 ");
        assertEquals(Arrays.asList("英雄联盟", "英雄联盟手游"), shown());
        act.searchInput.setText("原神");
        assertEquals(Arrays.asList("原神"), shown());
        act.searchInput.setText("");
        assertEquals(0, shown().size());
    }

    @Test
    public void tappingAGameHandsItBackAndCloses() {
        act.searchInput.setText("穿越");
        shown();
        act.recyclerView.getChildAt(0).performClick();
        assertTrue(act.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        // The result intent carries the tapped game as a Serializable extra under "game".
        WMDSGameInfo game = (WMDSGameInfo) shadowOf(act).getResultIntent().getSerializableExtra("game");
        assertEquals(105, game.getGame_id());
    }

    @Test
    public void backButtonCloses() {
        act.findViewById(R.id.btn_back).performClick();
        assertTrue(act.isFinishing());
    }
}
