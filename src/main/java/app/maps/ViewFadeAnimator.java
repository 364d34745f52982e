package app.maps;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * Stateless singleton that fades views in or out. It makes a view VISIBLE before a fade-in starts
 * and GONE only after a fade-out ends.
 */
public final class ViewFadeAnimator {
    public static final ViewFadeAnimator INSTANCE = new ViewFadeAnimator();

    private ViewFadeAnimator() {}

    public final void setVisibilityAnimated(View view, boolean shouldBeVisible) {
        view.clearAnimation();

        if (shouldBeVisible) {
            ViewCompat.animate(view)
                    .alpha(1f)
                    .withStartAction(() -> view.setVisibility(View.VISIBLE));
        } else {
            ViewCompat.animate(view)
                    .alpha(0f)
                    .withEndAction(() -> view.setVisibility(View.GONE));
        }
    }

    public final void animateAlpha(View view, float alpha) {
        view.clearAnimation();

        // Any positive alpha counts as shown. For example, 0.3 makes the view visible and fades it
        // to 0.3, while 0 or less fades it to 0 and then hides it.
        if (alpha > 0f) {
            ViewCompat.animate(view)
                    .alpha(alpha)
                    .withStartAction(() -> view.setVisibility(View.VISIBLE));
        } else {
            ViewCompat.animate(view)
                    .alpha(0f)
                    .withEndAction(() -> view.setVisibility(View.GONE));
        }
    }
}
