/*
 * Shows each image Glide delivers as a compound drawable of a TextView, sized to a fixed icon
 * square. Glide asks for the size through getSize, which answers at once with the precomputed
 * pixel size. Placeholder, error, cleared and final images then all go through applyDrawable. That
 * method bounds the drawable by the scale type and writes it into the slots picked by the flag
 * bits, keeping whatever already sits in the other slots.
 */
package glide.ext;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import kotlin.NoWhenBranchMatchedException;

import com.bumptech.glide.request.Request;

import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.request.transition.Transition;

public final class DrawableTextViewTarget implements Target<Drawable> {
    /**
     * How applyDrawable sizes a drawable: CENTER pads smaller images into the icon square,
     * INTRINSIC keeps the natural size, and FIT scales the longer side to the square while keeping
     * the aspect ratio.
     */
    public enum DrawableScaleType {
        CENTER,
        INTRINSIC,
        FIT
    }

    private final TextView textView;
    private final int drawableFlags;
    private final DrawableScaleType scaleType;
    private final int iconSize;
    private Request request;

    public DrawableTextViewTarget(TextView view, int flags, float iconSizeDp, DrawableScaleType scaleType) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(scaleType, "scaleType");
        this.textView = view;
        this.drawableFlags = flags;
        this.scaleType = scaleType;
        // Converts dp to pixels and truncates toward zero; for example 24 dp at density 2.75 gives
        // 66 px.
        this.iconSize = (int)(view.getResources().getDisplayMetrics().density * iconSizeDp);
    }

    /**
     * Reports the size synchronously, so Glide never waits and removeCallback has nothing to
     * cancel.
     */
    @Override
    public void getSize(SizeReadyCallback cb) {
        Intrinsics.checkNotNullParameter(cb, "cb");
        cb.onSizeReady(this.iconSize, this.iconSize);
    }

    @Override
    public void removeCallback(SizeReadyCallback cb) {
        Intrinsics.checkNotNullParameter(cb, "cb");
    }

    @Override
    public void setRequest(Request r) {
        request = r;
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        applyDrawable(placeholder);
    }

    @Override
    public void onLoadFailed(Drawable error) {
        applyDrawable(error);
    }

    @Override
    public Request getRequest() {
        return request;
    }

    @Override
    public void onLoadCleared(Drawable fallback) {
        applyDrawable(fallback);
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> t) {
        Intrinsics.checkNotNullParameter(resource, "resource");
        applyDrawable(resource);
    }

    @Override
    public void onStart() { }
    @Override
    public void onStop() { }
    @Override
    public void onDestroy() { }

    private Drawable insetSmallDrawable(Drawable drawable) {
        Drawable result = drawable;

        // Pads only when both sides are smaller; if just one side is smaller, the CENTER branch
        // later stretches the image to the full square.
        if (drawable.getIntrinsicWidth() < this.iconSize && drawable.getIntrinsicHeight() < this.iconSize) {
            LayerDrawable layered = new LayerDrawable(new Drawable[]{drawable});
            // Integer halves of the spare space: with a 66 px square and a 24x24 image the inset
            // is 21 on every side, which leaves the image at its own size in the middle.
            int insetX = (this.iconSize - drawable.getIntrinsicWidth()) / 2;
            int insetY = (this.iconSize - drawable.getIntrinsicHeight()) / 2;
            layered.setLayerInset(0, insetX, insetY, insetX, insetY);
            result = layered;
        }

        return result;
    }

    private void fitToBounds(Drawable drawable) {
        if (drawable.getIntrinsicWidth() > drawable.getIntrinsicHeight()) {
            // Multiplies before dividing to keep integer precision; a 200x100 image in a 66 px
            // square gets bounds of 66x33.
            drawable.setBounds(0, 0, this.iconSize, this.iconSize * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
        } else {
            drawable.setBounds(0, 0, this.iconSize * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight(), this.iconSize);
        }
    }

    private void applyDrawable(Drawable drawable) {
        Drawable d = drawable;

        // A null drawable skips sizing but is still written to the selected slots, which clears
        // them.
        if (d != null) {
            switch (this.scaleType) {
                case CENTER:
                    d = this.insetSmallDrawable(d);
                    d.setBounds(0, 0, this.iconSize, this.iconSize);
                    break;

                case INTRINSIC:
                    d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                    break;

                case FIT:
                    this.fitToBounds(d);
                    break;

                default:
                    throw new NoWhenBranchMatchedException();
            }
        }

        // Current drawables in start, top, end, bottom order, so the slots that are not selected
        // are written back unchanged.
        Drawable[] current = this.textView.getCompoundDrawablesRelative();
        Intrinsics.checkNotNullExpressionValue(current, "view.compoundDrawablesRelative");

        TextView target = this.textView;

        // Flag bits 8, 2, 16 and 4 select the start, top, end and bottom slots
        Drawable start;
        if ((this.drawableFlags & 8) == 8) {
            start = d;
        } else {
            start = current[0];
        }

        Drawable top;
        if ((this.drawableFlags & 2) == 2) {
            top = d;
        } else {
            top = current[1];
        }

        Drawable end;
        if ((this.drawableFlags & 16) == 16) {
            end = d;
        } else {
            end = current[2];
        }

        Drawable bottom;
        if ((this.drawableFlags & 4) == 4) {
            bottom = d;
        } else {
            bottom = current[3];
        }

        // Bounds must be set beforehand because setCompoundDrawablesRelative draws with the bounds
        // already on each drawable and does not set them itself.
        target.setCompoundDrawablesRelative(start, top, end, bottom);
    }
}
