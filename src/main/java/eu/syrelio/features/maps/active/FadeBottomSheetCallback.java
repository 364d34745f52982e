/*
 * A bottom sheet callback that fades a fixed set of views while the sheet slides. It passes the
 * slide offset through one AlphaInterpolator with decelerate shaping and gives the result to every
 * view. It ignores state changes.
 */
package eu.syrelio.features.maps.active;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import eu.syrelio.features.maps.order.product.ProductSheetCallback;

import kotlin.jvm.internal.Intrinsics;

public final class FadeBottomSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    private final View[] animatedViews;
    private final ProductSheetCallback.AlphaInterpolator easing;

    public FadeBottomSheetCallback(View[] animatedViews) {
        super();
        Intrinsics.checkNotNullParameter(animatedViews, "animatedViews");
        this.animatedViews = animatedViews;
        easing = new ProductSheetCallback.AlphaInterpolator(0.1F, 0.4F, 0.0F, 1.0F, new DecelerateInterpolator());
    }

    @Override
    public void onSlide(View view, float slideOffset) {
        Intrinsics.checkNotNullParameter(view, "view");
        float alpha = easing.interpolate(slideOffset);
        View[] animated = animatedViews;
        int i = 0;

        for(int length = animated.length; i < length; ++i) {
            View animatedView = animated[i];
            animatedView.setAlpha(alpha);
        }

    }

    /**
     * Nothing to do here, because all the fading happens in onSlide.
     */
    @Override
    public void onStateChanged(View p0, int p1) {
        Intrinsics.checkNotNullParameter(p0, "p0");
    }
}
