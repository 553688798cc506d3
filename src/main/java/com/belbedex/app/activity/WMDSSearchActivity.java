/*
 * Sets up a game search screen with a back button, a text field and a list driven by a
 * GameAdapter, then reads three bundled JSON assets into a name-keyed map of games. Each asset
 * parses to a list of WMDSGameList groups, and every entry in each group's sort_list is indexed by
 * its game name. The text watcher and the item click callback are both handed this activity, so
 * they can reach that map and the adapter.
 */
package com.belbedex.app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.yix4456789123.ccg.R;
import com.belbedex.app.model.WMDSGameInfo;
import com.belbedex.app.model.WMDSGameList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import adapter.GameAdapter;
import callback.ActionCallback;
import json.JsonUtils;
import util.AppUtils;
import util.ViewUtils;

public class WMDSSearchActivity extends BaseActivity implements View.OnClickListener {
    public EditText searchInput;
    public RecyclerView recyclerView;

    /**
     * Filled once in onCreate. A name found in several assets or groups keeps the entry read last,
     * so the third asset wins over the first two.
     */
    public final HashMap<String, WMDSGameInfo> gamesByName = new HashMap<>();
    public GameAdapter adapter;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_wmds);
        ViewUtils.setStatusBarColor(this, Color.WHITE);
        searchInput = (EditText)findViewById(R.id.et_search);
        ((ImageView)findViewById(R.id.btn_back)).setOnClickListener(this);
        recyclerView = (RecyclerView)findViewById(R.id.rv);
        // The same adapter instance is kept in the field and set on the list, so later changes
        // made through the field show in the view.
        GameAdapter adapter = new GameAdapter(R.layout.item_rv_game_wmds_search, 0, 1);
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        adapter.itemClickListener = new ActionCallback(23, this);
        ArrayList<String> arrayList = new ArrayList<>();
        String filename = "wmds_all.json";
        arrayList.add(filename);
        filename = "wmds_h5.json";
        arrayList.add(filename);
        filename = "wmds_pc.json";
        arrayList.add(filename);
        // Index every game of the bundled asset lists by its name
        for (String assetName: arrayList) {
            // The type object from GameListType is passed so the parsed result comes back as a
            // list of WMDSGameList.
            List<WMDSGameList> gameLists = JsonUtils.fromJson(AppUtils.readAsset(this, assetName), new GameListType().type);
            for (WMDSGameList item: gameLists) {
                for (WMDSGameInfo item2: item.getSort_list()) {
                    gamesByName.put(item2.getGame_name(), item2);
                }
            }
        }
    }

}
