/*
 * Reserves a fixed gap below each item view and paints a filled rectangle into that gap, inset
 * horizontally. Sizes are turned into pixels once, the height at construction and the insets in
 * setInset. In a right-to-left layout the two insets swap sides, so the start inset stays on the
 * reading side.
 */
package app.ui.list;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a line of the given colour and height (dp) under every row but the last, inset from the
 * start and end by setInset (dp).
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final float density;
    private final int height;
    private int insetStart;
    private int insetEnd;

    public DividerItemDecoration(Resources resources, int color) {
        this(resources, color, 1.0F);
    }

    public DividerItemDecoration(Resources resources, int color, float heightDp) {
        density = resources.getDisplayMetrics().density;
        // The height is rounded and never below 1 px; 0.3 dp at density 2 gives 0.6, which rounds
        // to 1, and 0 dp still gives 1.
        height = Math.max(1, Math.round(heightDp * density));
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
    }

    public void setInset(int startDp, int endDp) {
        insetStart = Math.round(startDp * density);
        insetEnd = Math.round(endDp * density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item, the last one included, gets the gap below it.
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        boolean rtl = parent.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        int count = parent.getChildCount();
        // Stops one short of the last attached child view, so that view gets no line, whatever
        // adapter position it holds.
        for (int i = 0; i < count - 1; i++) {
            View child = parent.getChildAt(i);
            // The translation is added so the line moves with an item while it animates.
            float left = child.getLeft() + child.getTranslationX() + (rtl ? insetEnd : insetStart);
            float right = child.getRight() + child.getTranslationX() - (rtl ? insetStart : insetEnd);
            float top = child.getBottom() + child.getTranslationY();
            c.drawRect(left, top, right, top + height, paint);
        }
    }
}
