/*
 * Fades a view by setting its alpha and hides it at exactly zero.
 */
package eu.syrelio.features.maps.order.product;

import android.view.View;

public final class FadeUtilsKt {
	private static final void applyAlpha(View view, float alpha) {
		// At alpha 0 the view is INVISIBLE, so it keeps its layout space.
		view.setVisibility(alpha == 0.0f ? View.INVISIBLE : View.VISIBLE);
		view.setAlpha(alpha);
	}

	public static final void applyFade(View view, float alpha) {
		applyAlpha(view, alpha);
	}
}
