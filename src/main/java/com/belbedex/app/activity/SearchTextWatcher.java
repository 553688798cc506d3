/*
 * After each edit, rebuilds the adapter's list from gamesByName, keeping the entries whose key
 * contains the trimmed text, and then refreshes the rows.
 */
package com.belbedex.app.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.belbedex.app.model.WMDSGameInfo;

import java.util.Map;

// Shows the games whose name holds the typed text, none when it is empty
public class SearchTextWatcher implements TextWatcher {
    public final WMDSSearchActivity activity;

    public SearchTextWatcher(WMDSSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Because of the trim, text made only of spaces counts as empty and clears the list.
        String text = s.toString().trim();
        activity.adapter.games.clear();
        if (!text.isEmpty()) {
            for (Map.Entry<String, WMDSGameInfo> entry : activity.gamesByName.entrySet()) {
                // contains is case-sensitive: typed "ab" keeps a key "xaby" but not "xABy".
                if (entry.getKey().contains(text))
                    activity.adapter.games.add(entry.getValue());
            }
        }
        activity.adapter.notifyDataSetChanged();
    }
}
