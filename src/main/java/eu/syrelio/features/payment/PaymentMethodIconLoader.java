/*
 * Static helper that loads a payment icon by name into an ImageView through GlideAccess.
 */
package eu.syrelio.features.payment;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import eu.syrelio.api.model.order.PaymentMethod;

import glide.ext.GlideAccess;

/**
 * Shows the icon of a payment method or type, by its icon name; without one, the generic payment
 * icon "icon-payment".
 */
public final class PaymentMethodIconLoader {

    private static final String DEFAULT_ICON = "icon-payment";

    private PaymentMethodIconLoader() {
    }

    public static void loadIcon(ImageView view, @Nullable String icon, @Nullable String type) {
        // A null or empty icon falls back to DEFAULT_ICON. Example: icon "" loads "icon-payment",
        // and icon "visa" loads "visa".
        String name = TextUtils.isEmpty(icon) ? DEFAULT_ICON : icon;
        // The name itself is handed to GlideAccess as the image source.
        GlideAccess.with(view).load(name).into(view);
    }

    public static void loadIcon(ImageView view, PaymentMethod method) {
        loadIcon(view, method.getIcon(), method.getType());
    }
}
