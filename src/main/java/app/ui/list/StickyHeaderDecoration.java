package app.ui.list;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Comparator;

/**
 * Reserves space above the first item of each group and draws that group's header into it; items
 * belong to the same group when the comparator returns 0.
 */
public class StickyHeaderDecoration<T> extends RecyclerView.ItemDecoration {

    public interface ItemProvider<T> {
        T getHeaderItem(int position);
    }

    public interface HeaderBinder<T> {
        void drawHeader(Canvas c, Rect bounds, T item, float alpha);

        int measureHeaderHeight(RecyclerView parent);
    }

    private HeaderBinder<T> binder;
    private Comparator<T> comparator;

    private final Rect headerBounds = new Rect();
    private T currentItem;
    private int headerHeight;

    public StickyHeaderDecoration(HeaderBinder<T> binder) {
        // Nulls sort first, equal items form one group, and anything else must be Comparable or
        // the cast throws.
        this(binder, new Comparator<T>() {
            @Override
            public int compare(T o1, T o2) {
                return o1 == null ? -1 : (o2 == null ? 1 : (o1.equals(o2) ? 0 : ((Comparable<T>) o1).compareTo(o2)));
            }
        });
    }

    public StickyHeaderDecoration(HeaderBinder<T> binder, Comparator<T> comparator) {
        this.binder = binder;
        this.comparator = comparator;
    }

    // check if position is first item in group
    private boolean isFirstInGroup(ItemProvider<? extends T> adapter, int pos) {
        if (pos < 0) {
            throw new IllegalArgumentException("Position < 0");
        }

        if (pos == 0) {
            // Special case first position
            return true;
        }

        T current = adapter.getHeaderItem(pos);
        // An item matching currentItem is never treated as a group start.
        if (currentItem != null && comparator.compare(current, currentItem) == 0) {
            // Detect current header, even if not the first item
            return false;
        }

        T previous = adapter.getHeaderItem(pos - 1);
        int compare = comparator.compare(current, previous);

        // if items are equal, it's not the first, otherwise it is the first
        return compare != 0;
    }

    /**
     * Reserves the header's height above the first item of each group.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int pos = parent.getChildAdapterPosition(view);
        // A view being removed has no adapter position and gets no header space.
        if (pos == RecyclerView.NO_POSITION) {
            outRect.setEmpty();
            return;
        }
        // Measured once and reused; a header whose height changes later will not get new space.
        if (headerHeight == 0) {
            headerHeight = binder.measureHeaderHeight(parent);
        }

        // The adapter must implement ItemProvider, otherwise this cast throws.
        if (isFirstInGroup((ItemProvider<? extends T>)parent.getAdapter(), pos)) {
            outRect.set(0, headerHeight, 0, 0);
        } else {
            outRect.setEmpty();
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            int pos = parent.getChildAdapterPosition(view);
            // Views being removed have no adapter position and get no header.
            if (pos == -1) {
                continue;
            }

            if (isFirstInGroup((ItemProvider<? extends T>)parent.getAdapter(), pos)) {
                T item = (T)((ItemProvider<? extends T>)parent.getAdapter()).getHeaderItem(pos);
                int saved = c.save();
                // Places the header in the gap reserved above the item, so it moves with the item,
                // for example during an item animation.
                c.translate(0, view.getTop() - headerHeight);
                headerBounds.set(0, 0, parent.getWidth(), headerHeight);
                c.clipRect(headerBounds);
                binder.drawHeader(c, headerBounds, item, view.getAlpha());
                // Restores the canvas so the translation and clip do not leak into later drawing.
                c.restoreToCount(saved);
            }
        }
    }
}
