/*
 * Composes a marker bitmap from a foreground icon and an optional background icon and passes each
 * result to a callback. Each setter stores its icon and redraws at once, and nothing is drawn
 * until a foreground exists. One ARGB_8888 bitmap is kept and reused while the foreground size
 * stays the same, so every MarkerBitmap handed out wraps that shared bitmap, and a redraw at the
 * same size repaints it.
 */
package app.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.RectF;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

public final class MarkerIconRenderer {
    @Nullable
    private MarkerBitmap backgroundIcon;
    private final Function1<MarkerBitmap, Unit> onIconReady;
    @Nullable
    private Bitmap composedBitmap;
    @Nullable
    private MarkerBitmap foregroundIcon;
    private final MarkerIcon.CompositeIcon markerStyle;
    @Nullable
    private MarkerBitmap result;
    private final RectF iconBounds;

    public MarkerIconRenderer(MarkerIcon.CompositeIcon markerIcon, Function1<? super MarkerBitmap, Unit> callback) {
        Intrinsics.checkNotNullParameter(markerIcon, "markerIcon");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.markerStyle = markerIcon;
        this.onIconReady = (Function1<MarkerBitmap, Unit>)callback;
        // Working copy of the style's bounds; it is reset from the style on every draw so the
        // scaling never compounds.
        this.iconBounds = new RectF(markerIcon.getBounds());
    }

    private final Bitmap obtainComposeBitmap(Bitmap bitmap) {
        Bitmap cached = this.composedBitmap;
        // Reuse needs the same width and height; any size change allocates a new bitmap and
        // replaces the cached one.
        if (cached != null && cached.getWidth() == bitmap.getWidth() && cached.getHeight() == bitmap.getHeight()) {
            return cached;
        }
        Bitmap bitmapNew = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        this.composedBitmap = bitmapNew;
        Intrinsics.checkNotNullExpressionValue(bitmapNew, "newBitmap");
        return bitmapNew;
    }

    private final void drawMarker() {
        Bitmap overlay;
        MarkerBitmap foreground = this.foregroundIcon;
        if (foreground == null) {
            return;
        }
        Bitmap icon = foreground.getBitmap();
        if (icon == null) {
            return;
        }
        Bitmap composed = obtainComposeBitmap(icon);
        // Icon bounds are given for a 24-unit wide icon
        float scale = ((float)icon.getWidth()) / 24.0F;
        this.iconBounds.set(this.markerStyle.getBounds());
        RectScaler.scale(this.iconBounds, scale);
        Canvas canvas = new Canvas(composed);
        // Clears the reused bitmap so no pixels from a previous composition remain.
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        canvas.drawBitmap(icon, 0f, 0f, null);
        MarkerBitmap background = this.backgroundIcon;
        if (background != null) {
            overlay = background.getBitmap();
        } else {
            overlay = null;
        }
        if (overlay != null) {
            // The background is drawn after the foreground, so it sits on top, stretched into the
            // scaled bounds.
            canvas.drawBitmap(overlay, null, this.iconBounds, null);
        }

        setResult(new MarkerBitmap(composed));
        MarkerBitmap markerBitmap = this.result;
        // The result was just set, so the callback runs after every completed draw, on the
        // caller's thread.
        if (markerBitmap != null) {
            this.onIconReady.invoke(markerBitmap);
        }
    }

    public final void setIcons(@Nullable MarkerBitmap background, @Nullable MarkerBitmap foreground) {
        this.backgroundIcon = background;
        this.foregroundIcon = foreground;
        drawMarker();
    }

    public final void setForeground(@Nullable MarkerBitmap foreground) {
        this.foregroundIcon = foreground;
        drawMarker();
    }

    public final void setBackground(@Nullable MarkerBitmap background) {
        this.backgroundIcon = background;
        drawMarker();
    }

    private final void setResult(MarkerBitmap mapMarker) {
        this.result = mapMarker;
    }

    @Nullable
    public final MarkerBitmap getResult() {
        return this.result;
    }
}
