/*
 * ListView adapter over a replaceable category list. setCategories swaps the list and refreshes
 * the view, and getView fills recycled rows through a holder kept in each row's tag.
 */
package app.bookmarks;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import at.austrosoft.t4me.Holl_Inge.R;

import app.bookmarks.view.ListRowHolder;
import eu.syrelio.api.model.BookmarkCategory;

/**
 * Rows of bookmark categories (icon and name), in the order given; a row's position is the
 * category's index in that list.
 */
public class BookmarkCategoryAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * Empty at the start, so getCount is 0 before any setCategories. The list passed in is kept,
     * not copied, so it should change only through a new setCategories call.
     */
    private List<BookmarkCategory> categories = new ArrayList<>();

    public BookmarkCategoryAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void setCategories(List<BookmarkCategory> categories) {
        this.categories = categories != null ? categories : new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public BookmarkCategory getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the list is replaced and are not stable.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ListRowHolder holder;
        // Only a fresh row is inflated and given its holder as a tag; a recycled row reuses the
        // holder it already has.
        if (view == null) {
            view = inflater.inflate(R.layout.item_bookmark_category, parent, false);
            holder = new ListRowHolder(view);
            view.setTag(holder);
        } else {
            holder = (ListRowHolder) view.getTag();
        }
        BookmarkCategory category = getItem(position);
        holder.tvTitle.setText(category.getName());
        holder.ivIcon.load(category.getIcon(), R.drawable.icon_other_category);
        return view;
    }
}
