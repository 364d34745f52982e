/*
 * Binds favorite drivers to RecyclerView rows and gives each row a popup menu whose delete and
 * edit choices are forwarded to a FavoriteDriverActionListener. ListAdapter diffs each submitted
 * list with FavoriteDriverDiffCallback. As a sticky header item provider, it builds an OrderGroup
 * for a position, with that driver's city as the left title.
 */
package eu.syrelio.features.menu.favoritedriver;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import at.austrosoft.t4me.Holl_Inge.R;

import places.LocationUtilsKt;

import eu.syrelio.api.model.FavoriteDriver;
import eu.syrelio.api.model.OrderGroup;

import app.favorites.ui.FavoriteDriverViewHolder;

import app.ui.list.StickyHeaderDecoration;

public class FavoriteDriverAdapter extends ListAdapter<FavoriteDriver, FavoriteDriverViewHolder> implements StickyHeaderDecoration.ItemProvider<OrderGroup> {

    public interface FavoriteDriverActionListener {
        void onDelete(FavoriteDriver fd);

        void onEdit(FavoriteDriver fd);
    }

    private FavoriteDriverActionListener listener;

    public FavoriteDriverAdapter() {
        super(new FavoriteDriverDiffCallback());
    }

    /**
     * Returns true when the item was handled, so the popup treats the click as consumed; any other
     * menu id returns false. setListener must have been called before a menu choice is made.
     */
    private boolean onMenuItemSelected(FavoriteDriver fd, MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_delete) {
            listener.onDelete(fd);
        } else if (id == R.id.action_edit) {
            listener.onEdit(fd);
        } else {
            return false;
        }
        return true;
    }

    private void showItemMenu(FavoriteDriver fd, View anchor) {
        final PopupMenu popupMenu = new PopupMenu(anchor.getContext(), anchor);
        popupMenu.setOnMenuItemClickListener(item -> this.onMenuItemSelected(fd, item));
        popupMenu.getMenuInflater().inflate(R.menu.menu_favorite_driver, popupMenu.getMenu());
        popupMenu.show();
    }

    @Override
    public OrderGroup getHeaderItem(int adapterPosition) {
        try {
            OrderGroup group = new OrderGroup();
            group.setLeftTitle(getItem(adapterPosition).getCity());
            return group;
        } catch (ArrayIndexOutOfBoundsException e) {
            // position out of range: no header
            return null;
        }
    }

    @Override
    public void onBindViewHolder(FavoriteDriverViewHolder holder, int position) {
        final FavoriteDriver item = getItem(position);
        StringBuilder builder = new StringBuilder();
        // The title is built from the name and label, with the bullet character passed to
        // joinParts as the separator argument.
        LocationUtilsKt.joinParts(builder,
                "\u2022",
                item.getName(),
                item.getLabel());
        holder.title.setText(builder.toString());
        holder.subtitle.setText(item.getHeadquarter());

        // Both branches set visibility because row holders are reused. Without the VISIBLE branch,
        // a row that once had no image would stay hidden.
        if (TextUtils.isEmpty(item.getImage())) {
            holder.icon.setVisibility(View.GONE);
        } else {
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.load(item.getImage());
        }
        // Rebound on each bind so the menu acts on the driver currently shown, not on one the
        // recycled holder showed before.
        holder.anchorButton.setOnClickListener((view) -> showItemMenu(item, view));
    }

    @Override
    public FavoriteDriverViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_favorite_driver, parent, false);

        return new FavoriteDriverViewHolder(v);
    }

    public void setListener(FavoriteDriverActionListener listener) {
        this.listener = listener;
    }

    private static class FavoriteDriverDiffCallback extends DiffUtil.ItemCallback<FavoriteDriver> {

        @Override
        public boolean areItemsTheSame(FavoriteDriver oldItem, FavoriteDriver newItem) {
            // Identity is the id compared without regard to case, so "a1" and "A1" count as the
            // same item. An old item with a null id never matches.
            return oldItem.getId() != null && oldItem.getId().equalsIgnoreCase(newItem.getId());
        }

        @Override
        public boolean areContentsTheSame(FavoriteDriver oldItem, FavoriteDriver newItem) {
            return oldItem.hashCode() == newItem.hashCode();
        }
    }

}
