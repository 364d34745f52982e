/*
 * Caps a vertical LinearLayout at 65% of the default display's height. The cap is computed once in
 * the constructor from the display size, and every measure pass uses it as an AT_MOST height
 * limit.
 */
package eu.syrelio.customviews.maxheightlayout;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.LinearLayout;

/**
 * LinearLayout with a maximum height.
 *
 * The maximum height is calculated from the screen size.
 */
@Deprecated
public class MaxHeightLinearLayout extends LinearLayout {
    private int maxHeight;

    public MaxHeightLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is the only call site, so the cap is fixed at construction and is not recomputed
        // later.
        updateMaxHeight();
    }

    private static Point getDisplaySize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        windowManager.getDefaultDisplay().getSize(size);
        return size;
    }

    private void updateMaxHeight() {
        float screenHeight = getScreenHeight(getContext());
        // The cast applies to screenHeight before the division, so the division is on integers:
        // 1920 becomes 1920 / 100 = 19, then 19 * 65 = 1235.
        maxHeight = (int) screenHeight / 100 * 65;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is discarded and replaced by AT_MOST maxHeight. Children can be
        // shorter than the cap, but never taller, whatever the parent allows.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
    }

    private static float getScreenHeight(Context context) {
        float x = getDisplaySize(context).y;
        return x;
    }
}
