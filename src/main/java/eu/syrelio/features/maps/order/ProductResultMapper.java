/*
 * Post-processes a product returned by the API: when isNotHms is true for the ServicesHelper the
 * product passes through unchanged, otherwise PaymentOptionCleaner.cleanProduct is applied to it.
 */
package eu.syrelio.features.maps.order;

import app.core.ServicesHelper;
import app.core.ServicesHelperKt;
import app.payment4.PaymentOptionCleaner;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import eu.syrelio.api.model.order.Product;

public final class ProductResultMapper extends Lambda<Product> implements Function1<Product, Product> {
    final ServicesHelper servicesHelper;

    @Override
    public final Product invoke(Product item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // The check runs on each call, so it follows the helper's current answer rather than one
        // fixed when the mapper was built.
        return ServicesHelperKt.isNotHms(servicesHelper) ? item : PaymentOptionCleaner.cleanProduct(item);
    }

    public ProductResultMapper(ServicesHelper servicesHelper) {
        super(1);
        this.servicesHelper = servicesHelper;
    }
}
