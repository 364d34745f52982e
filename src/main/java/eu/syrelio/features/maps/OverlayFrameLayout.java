/*
 * Paints a two-band background behind its children across the full width. The upper band runs from
 * the top down to the bottom system inset and uses colorBackground. The lower band covers the
 * height of that inset and uses colorSecondary. Both bands use backgroundAlpha. The insets come
 * from fitSystemWindows, so the split follows the system window insets.
 */
package eu.syrelio.features.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import at.austrosoft.t4me.Holl_Inge.R;

import kotlin.jvm.internal.Intrinsics;

import geo.map.Insets;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public final class OverlayFrameLayout extends FrameLayout {
    public Map<Integer, View> viewCache;
    private Insets insets;
    /**
     * Expected range is 0 to 1, multiplied by 255 when drawing. The default 0 makes both bands
     * fully transparent.
     */
    private float backgroundAlpha;
    private int colorBackground;
    private int colorSecondary;
    private final Paint paint;

    public OverlayFrameLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");

        viewCache = new LinkedHashMap<>();
        // Without this, FrameLayout skips onDraw and the bands are never painted.
        this.setWillNotDraw(false);
        insets = Insets.Companion.getZERO();
        colorBackground = ContextCompat.getColor(context, R.color.background_card_secondary);
        // Both colors start from the same resource. Only colorBackground can be changed through a
        // setter.
        colorSecondary = ContextCompat.getColor(context, R.color.background_card_secondary);

        paint = new Paint();
    }

    @Override
    protected boolean fitSystemWindows(@Nullable Rect insets) {
        // Only the bottom inset is used when drawing. A null rect resets the insets to zero.
        if (insets != null) {
            this.insets = new Insets(
                    insets.left,
                    insets.top,
                    insets.right,
                    insets.bottom,
                    null
            );
        } else {
            this.insets = Insets.Companion.getZERO();
        }

        // The default handling of the insets still runs after they are recorded.
        return super.fitSystemWindows(insets);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        // onDraw runs before the children are drawn, so the bands stay behind them.
        super.onDraw(canvas);

        int bottom = this.insets.getBottom();
        // Example: a height of 2000 with a bottom inset of 120 puts the split at 1880. The upper
        // band covers 0 to 1880 and the lower band 1880 to 2000.
        float backgroundBottom = (float)(this.getHeight() - bottom);
        paint.setColor(colorBackground);
        // Alpha must be set after setColor, because setColor also replaces the paint's alpha. A
        // backgroundAlpha of 0.5 gives 127.
        paint.setAlpha((int)(this.backgroundAlpha * (float)255));
        int width = this.getWidth();
        canvas.drawRect(0.0F, 0.0F, (float)width, backgroundBottom, this.paint);
        paint.setColor(colorSecondary);
        paint.setAlpha((int)(this.backgroundAlpha * (float)255));
        width = this.getWidth();
        canvas.drawRect(0.0F, backgroundBottom, (float)width, (float)this.getHeight(), this.paint);
    }

    public final float getBackgroundAlpha() {
        float alpha = this.backgroundAlpha;
        return alpha;
    }

    public final int getColorBackground() {
        int color = this.colorBackground;
        return color;
    }

    /**
     * Only stores the value. It shows on the next draw of the view.
     */
    public final void setBackgroundAlpha(float alpha) {
        this.backgroundAlpha = alpha;
    }

    public final void setColorBackground(int color) {
        this.colorBackground = color;
    }
}
