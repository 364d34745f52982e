/*
 * Draws horizontal dividers beneath RecyclerView rows and skips rows of the item_list_header type.
 * A row gets a full-width divider if a header follows it, if no visible row follows it, or if it
 * is the adapter's last item. Other rows get a divider indented 48dp from the left. Sizes are
 * converted from dp once in the constructor using the display metrics.
 */
package eu.syrelio.features.maps.address;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import at.austrosoft.t4me.Holl_Inge.R;

public final class HeaderDividerDecoration extends RecyclerView.ItemDecoration {
    private final Paint dividerPaint = new Paint();
    private DisplayMetrics displayMetrics;
    private int dividerHeight;
    private int headerOffset;
    private int rightInset;

    public HeaderDividerDecoration(Resources resources, int dividerColor) {
        super();
        Intrinsics.checkNotNullParameter(resources, "resources");
        this.dividerPaint.setStyle(Paint.Style.FILL);
        this.dividerPaint.setColor(dividerColor);
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Intrinsics.checkNotNullExpressionValue(displayMetrics, "resources.displayMetrics");
        this.displayMetrics = displayMetrics;
        // TypedValue unit 1 is COMPLEX_UNIT_DIP, and the int cast truncates: at density 1.5 the
        // 1dp height becomes 1px and the 48dp indent becomes 72px.
        this.dividerHeight = (int) this.dpToPx(1.0F);
        this.headerOffset = (int) this.dpToPx(48.0F);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(c, "c");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        super.onDraw(c, parent, state);
        int childCount = parent.getChildCount();
        View prevChild = parent.getChildAt(0);
        // Here insetHeader means prevChild is a header and must be skipped on the next pass.
        boolean insetHeader = prevChild == null || parent.getChildViewHolder(prevChild).getItemViewType() == R.layout.item_list_header;

        // Headers get no divider; the row before a header and the last row get a full-width one
        for (int i = 0; i < childCount; ++i) {
            // Looks one child ahead; getChildAt returns null past the last child, and that null is
            // treated like a header below.
            View child = parent.getChildAt(i + 1);
            if (insetHeader) {
                insetHeader = false;
            } else {
                Intrinsics.checkNotNullExpressionValue(prevChild, "child");
                // Trace for visible rows Header, A, B, Header, C, where C is the last item: the
                // header is skipped, A gets the indented divider, B gets a full one because a
                // header follows, the second header is skipped, and C gets a full one as the last
                // item.
                if (this.isLastItem(prevChild, parent, state)) {
                    this.drawDivider(c, prevChild, 0);
                } else {
                    insetHeader = child == null || parent.getChildViewHolder(child).getItemViewType() == R.layout.item_list_header;
                    this.drawDivider(c, prevChild, insetHeader ? 0 : this.headerOffset);
                }
            }

            prevChild = child;
        }

    }

    private final void drawDivider(Canvas c, View child, int headerOffset) {
        // The rectangle is centred on the row's bottom edge, half the divider height above and
        // half below, and adds the translation so the divider moves with animated rows.
        c.drawRect((float) child.getLeft() + child.getTranslationX() + (float) headerOffset, child.getBottom() + child.getTranslationY() - (float) this.dividerHeight / 2.0F, (float) child.getRight() - (float) this.rightInset + child.getTranslationX(), child.getBottom() + child.getTranslationY() + (float) this.dividerHeight / 2.0F, this.dividerPaint);
    }

    private final float dpToPx(float dp) {
        return TypedValue.applyDimension(1, dp, this.displayMetrics);
    }

    private final boolean isLastItem(View child, RecyclerView parent, RecyclerView.State state) {
        // Compares the adapter position rather than the visible index, so only the true final item
        // matches, even when the list is scrolled.
        return parent.getChildAdapterPosition(child) == state.getItemCount() - 1;
    }
}
