/*
 * Draws sticky headers by reusing one View for every header. measureHeaderHeight sizes that view
 * to the list width. drawHeader binds an item to it, lays it out to the given bounds and draws it
 * onto the canvas.
 */
package app.ui.list;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ViewHeaderBinder<T> implements StickyHeaderDecoration.HeaderBinder<T> {
    private final View headerView;

    public ViewHeaderBinder(View headerView) {
        this.headerView = headerView;
    }

    @Override
    public void drawHeader(Canvas c, Rect headerBounds, T item, float alpha) {
        headerView.setAlpha(alpha);
        // Binding may change the content and request a new layout, which the loop below handles
        // before drawing.
        bindHeader(headerView, item);

        // The view is measured and laid out to exactly the header bounds by hand. This repeats
        // while a layout request is still pending.
        while (headerView.isLayoutRequested()) {
            headerView.measure(
                    View.MeasureSpec.makeMeasureSpec(headerBounds.width(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(headerBounds.height(), View.MeasureSpec.EXACTLY));

            headerView.layout(headerBounds.left, headerBounds.top, headerBounds.right, headerBounds.bottom);
        }

        headerView.draw(c);
    }

    protected abstract void bindHeader(View header, T item);

    @Override
    public final int measureHeaderHeight(RecyclerView parent) {
        // Expects layout params to be set already. Width is fixed to the list's measured width and
        // height is left unspecified, so the result is the view's natural height at that width.
        headerView.getLayoutParams().width = parent.getMeasuredWidth();
        headerView.measure(
                View.MeasureSpec.makeMeasureSpec(parent.getMeasuredWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        return headerView.getMeasuredHeight();
    }
}
