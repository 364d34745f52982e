/*
 * Holds the currently selected product in a BehaviorRelay, so readers get the latest value; a
 * relay has no error or completion signal.
 */
package eu.syrelio.features.maps.order;

import kotlin.jvm.internal.Intrinsics;

import eu.syrelio.api.model.order.Product;

import com.jakewharton.rxrelay2.BehaviorRelay;

import io.reactivex.Observable;

import org.jetbrains.annotations.Nullable;

public final class SelectedProductHolder {
    private final BehaviorRelay<Product> productRelay;
    private final Observable<Product> productChanges;

    public SelectedProductHolder() {
        BehaviorRelay<Product> productRelay2 = BehaviorRelay.create();
        Intrinsics.checkNotNullExpressionValue(productRelay2, "create()");
        this.productRelay = productRelay2;
        // productChanges drops consecutive equal products; it is built once here and shared by
        // later subscribers.
        Observable<Product> productChanges2 = productRelay2.distinctUntilChanged();
        Intrinsics.checkNotNullExpressionValue(productChanges2, "relay.distinctUntilChanged()");
        this.productChanges = productChanges2;
    }

    @Nullable
    public final Product getSelectedProduct() {
        // Returns null until setSelectedProduct has been called once.
        return this.productRelay.getValue();
    }

    public final void setSelectedProduct(Product product) {
        Intrinsics.checkNotNullParameter(product, "product");
        // A null product is refused before it reaches the relay.
        this.productRelay.accept(product);
    }
}
