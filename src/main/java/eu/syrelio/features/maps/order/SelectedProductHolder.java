package eu.syrelio.features.maps.order;

import kotlin.jvm.internal.Intrinsics;

import eu.syrelio.api.model.order.Product;

import com.jakewharton.rxrelay2.BehaviorRelay;

import io.reactivex.Observable;

import org.jetbrains.annotations.Nullable;

/**
 * Keeps the current product selection in a relay. productChanges drops repeats of the same product
 * in a row.
 */
public final class SelectedProductHolder {
    private final b_2<Product> productRelay;
    private final Observable<Product> productChanges;

    public SelectedProductHolder() {
        b_2<Product> productRelay2 = b_2.Z1();
        Intrinsics.checkNotNullExpressionValue(productRelay2, "create()");
        this.productRelay = productRelay2;
        Observable<Product> productChanges2 = productRelay2.Y();
        Intrinsics.checkNotNullExpressionValue(productChanges2, "relay.distinctUntilChanged()");
        this.productChanges = productChanges2;
    }

    /**
     * Returns null before any product has been set.
     */
    @Nullable
    public final Product getSelectedProduct() {
        return this.productRelay.b2();
    }

    /**
     * Null is rejected. Setting the same product again is not passed on to productChanges.
     */
    public final void setSelectedProduct(Product product) {
        Intrinsics.checkNotNullParameter(product, "product");
        this.productRelay.accept(product);
    }
}
