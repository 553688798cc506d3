/*
 * Binds a list of games to RecyclerView rows. The screen fills games and sets itemClickListener;
 * each bound row then shows the game's name, and a tap hands that game object to the listener.
 * Every row comes from the one layout, and its root view must be a TextView, because binding casts
 * itemView to it.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbedex.app.model.WMDSGameInfo;

import java.util.ArrayList;
import java.util.List;

import bridge.BridgeListener;

// The games of the search, a row each showing its name; a tapped row tells itemClickListener
public class GameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final int layoutId;
    /**
     * Filled and cleared from outside, and whoever changes it must call notifyDataSetChanged for
     * the rows to follow.
     */
    public final List<WMDSGameInfo> games = new ArrayList<>();
    public BridgeListener itemClickListener;

    // The screen also passes two numbers; the list has one kind of row, so they are not kept
    public GameAdapter(int layoutId, int viewType, int spanCount) {
        this.layoutId = layoutId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WMDSGameInfo game = games.get(position);
        ((TextView) holder.itemView).setText(game.getGame_name());
        holder.itemView.setOnClickListener(v -> itemClickListener.onAction(game));
    }

    @Override
    public int getItemCount() {
        return games.size();
    }
}
