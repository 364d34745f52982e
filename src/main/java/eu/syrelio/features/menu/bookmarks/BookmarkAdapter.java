/*
 * A RecyclerView adapter that shows bookmark rows and keeps its own list of them. The list is
 * either replaced whole by setBookmarks, or brought in line with a wanted list by updateBookmarks,
 * which removes, inserts and moves single rows so the RecyclerView gets item-level notifications.
 * Binding fills in the text and icon and wires the click handlers. Outside edit mode, a row whose
 * zip is not among allowedZips is dimmed and cannot be clicked. Clicks go to the
 * BookmarkClickListener set through setClickListener and are dropped while none is set. The
 * editMode flag, fixed in the constructor, decides whether the more button is shown and what a row
 * click does.
 */
package eu.syrelio.features.menu.bookmarks;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import at.austrosoft.t4me.Holl_Inge.R;

import eu.syrelio.api.model.Address;
import eu.syrelio.api.model.AllowedZip;
import eu.syrelio.api.model.Bookmark;
import eu.syrelio.common.extensions.StringExtensionsKt;

import listitem.BookmarkViewHolder;

import java.util.ArrayList;
import java.util.List;

public class BookmarkAdapter extends RecyclerView.Adapter<BookmarkViewHolder> {
    /**
     * onItemClick gets the row's more button as its view argument, whichever view was tapped, plus
     * the adapter position at the moment of the click.
     */
    public interface BookmarkClickListener {
        void onItemClick(View v, Bookmark bookmark, int position);
        void onRowSelected(Bookmark bookmark);
    }

    /**
     * setBookmarks stores the caller's list itself rather than a copy, so later inserts, moves and
     * removals change that same list.
     */
    private List<Bookmark> bookmarks;
    private BookmarkClickListener clickListener;
    private boolean showAddressHint;
    private boolean editMode;
    /**
     * When this is null or empty, isAllowed accepts every bookmark.
     */
    private final List<AllowedZip> allowedZips;

    public BookmarkAdapter(boolean showAddressHint, List<AllowedZip> allowedZips, boolean editMode) {
        this.showAddressHint = showAddressHint;
        this.allowedZips = allowedZips;
        this.editMode = editMode;
        this.bookmarks = new ArrayList<>();
    }

    /**
     * Runs after removeStaleBookmarks, so every current row is also a wanted one and index i is
     * never past the end. For example, rows [B] and wanted [A,B,C] give: A is inserted at 0,
     * making [A,B]; B is already present; C is inserted at 2, making [A,B,C]. Membership is tested
     * with contains, so it depends on Bookmark equality.
     */
    private void addMissingBookmarks(List<Bookmark> wantedBookmarks) {
        int n = wantedBookmarks.size();
        for (int adapterIndex = 0; adapterIndex < n; adapterIndex = adapterIndex + 1) {
            Bookmark wantedBookmark = wantedBookmarks.get(adapterIndex);
            if (!bookmarks.contains(wantedBookmark)) {
                insertBookmark(adapterIndex, wantedBookmark);
            }
        }
    }

    /**
     * Walks the wanted list from its end and moves each bookmark to its wanted index. For example,
     * rows [B,A] and wanted [A,B]: at i=1, B is found at 0 and moved to 1, giving [A,B]; at i=0, A
     * is already in place.
     */
    private void reorderBookmarks(List<Bookmark> wantedBookmarks) {
        for (int i = wantedBookmarks.size() - 1; i >= 0; i = i - 1) {
            Bookmark wantedBookmark = wantedBookmarks.get(i);
            int adapterIndex = bookmarks.indexOf(wantedBookmark);
            if (adapterIndex >= 0 && adapterIndex != i) {
                moveBookmark(adapterIndex, i);
            }
        }
    }

    private void removeStaleBookmarks(List<Bookmark> wantedBookmarks) {
        // The loop runs backwards so that removing a row does not shift the rows it has not yet
        // checked.
        for (int adapterIndex = bookmarks.size() - 1; adapterIndex >= 0; adapterIndex = adapterIndex - 1) {
            Bookmark adapterBookmark = bookmarks.get(adapterIndex);
            if (!wantedBookmarks.contains(adapterBookmark)) {
                removeBookmark(adapterIndex);
            }
        }
    }

    /**
     * Replaces the row click handler set in onBindViewHolder. Every branch sets visibility,
     * enabled state, alpha and listener, because view holders are recycled and could otherwise
     * keep a previous row's state.
     */
    private void updateRowState(BookmarkViewHolder holder, Bookmark bookmark) {
        if (isAllowed(bookmark)) {
            holder.notAllowedZipText.setVisibility(View.GONE);
            holder.bookmarkContainer.setEnabled(true);
            holder.bookmarkContainer.setAlpha(1f);
            holder.bookmarkContainer.setOnClickListener(v -> onRowSelected(bookmark, v));
        } else {
            holder.bookmarkContainer.setOnClickListener(null);
            holder.bookmarkContainer.setEnabled(false);
            holder.notAllowedZipText.setVisibility(View.VISIBLE);
            holder.bookmarkContainer.setAlpha(0.5f);
        }
    }

    private boolean isAllowed(Address address) {
        if (allowedZips == null || allowedZips.isEmpty()) {
            return true;
        }
        for (AllowedZip allowedZip : allowedZips) {
            // Zip codes must match exactly, since the comparison is a plain String.equals.
            if (allowedZip.getZipCode().equals(address.getZip())) {
                return true;
            }
        }
        return false;
    }

    private void onRowSelected(Bookmark bookmark, View v) {
        if (clickListener != null) {
            clickListener.onRowSelected(bookmark);
        }
    }

    private void onItemClick(BookmarkViewHolder holder, Bookmark bookmark, View v) {
        if (clickListener != null) {
            // The position is read when the click happens, so it reflects any inserts or moves
            // made since binding.
            clickListener.onItemClick(holder.moreButton, bookmark, holder.getAdapterPosition());
        }
    }

    private void onRowClick(BookmarkViewHolder holder, Bookmark bookmark, View v) {
        if (clickListener != null) {
            if (editMode) {
                clickListener.onItemClick(holder.moreButton, bookmark, holder.getAdapterPosition());
            } else {
                clickListener.onRowSelected(bookmark);
            }
        }
    }

    public void insertBookmark(int position, Bookmark bookmark) {
        bookmarks.add(position, bookmark);
        notifyItemInserted(position);
    }

    /**
     * The order matters: removing first is what keeps the insert indices valid, and reordering
     * last needs the rows to hold exactly the wanted set.
     */
    public void updateBookmarks(List<Bookmark> wantedBookmarks) {
        removeStaleBookmarks(wantedBookmarks);
        addMissingBookmarks(wantedBookmarks);
        reorderBookmarks(wantedBookmarks);
    }

    public void moveBookmark(int fromPosition, int toPosition) {
        // toPosition is an index into the list after the removal.
        Bookmark bookmark = bookmarks.remove(fromPosition);
        bookmarks.add(toPosition, bookmark);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onBindViewHolder(BookmarkViewHolder holder, int position) {
        final Bookmark bookmark = bookmarks.get(holder.getAdapterPosition());
        holder.titleText.setText(bookmark.getLabel());
        holder.subtitleText.setText(bookmark.getDisplayName());
        if (showAddressHint && StringExtensionsKt.isNotNullOrEmpty(bookmark.getText())) {
            holder.descriptionText.setText(bookmark.getText());
            holder.descriptionText.setVisibility(View.VISIBLE);
        } else {
            holder.descriptionText.setVisibility(View.GONE);
        }

        String categoryCode = bookmark.getIcon();
        holder.iconView.load(categoryCode, R.drawable.icon_other_category);

        holder.moreButton.setOnClickListener(v -> onItemClick(holder, bookmark, v));
        holder.bookmarkContainer.setOnClickListener(v -> onRowClick(holder, bookmark, v));

        // In edit mode every row stays enabled whatever its zip, and a row click opens the actions
        // anchored at the more button.
        if (!editMode) {
            updateRowState(holder, bookmark);
        }
    }

    @Override
    public BookmarkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View bookmarkView = inflater.inflate(R.layout.item_bookmark, parent, false);
        BookmarkViewHolder vh = new BookmarkViewHolder(bookmarkView);
        // Visibility is set once per holder, which works because editMode never changes after
        // construction.
        if (editMode) {
            vh.moreButton.setVisibility(View.VISIBLE);
        } else {
            vh.moreButton.setVisibility(View.GONE);
        }
        return vh;
    }

    public Bookmark removeBookmark(int position) {
        Bookmark removedBookmark = bookmarks.remove(position);
        // Removing the first row triggers a full refresh; any other position sends a single-item
        // removal.
        if (position == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(position);
        }
        return removedBookmark;
    }

    public void setBookmarks(List<Bookmark> bookmarks) {
        this.bookmarks = bookmarks;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return bookmarks.size();
    }

    @Override
    public long getItemId(int position) {
        // The fragment turns on stable ids, so ids follow the row position rather than the
        // bookmark itself.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    public void setClickListener(BookmarkClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
