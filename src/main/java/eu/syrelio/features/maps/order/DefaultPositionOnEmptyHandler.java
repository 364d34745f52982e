/*
 * Watches product-loading results and calls the injected moveToDefaultPosition callback when the
 * current location offers nothing orderable. A success counts as empty when no product has mode
 * AVAILABLE and the branding flag is false. An error counts only when its cause is a
 * NoProductsException, and any other resource state leaves the map where it is.
 */
package eu.syrelio.features.maps.order;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.config.BrandingData;

import eu.syrelio.api.model.order.OrderMode;
import eu.syrelio.api.model.order.Product;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import app.resource.Resource;

public final class DefaultPositionOnEmptyHandler implements Function1 {
    private final Function0<kotlin.Unit> moveToDefaultPosition;
    private final BrandingData brandingData;

    /**
     * Both arguments are required; the callback runs synchronously on each qualifying resource, so
     * repeated empty results move the map repeatedly.
     */
    public DefaultPositionOnEmptyHandler(
            BrandingData brandingData,
            Function0<kotlin.Unit> moveToDefaultPosition) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(brandingData, "brandingData");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(moveToDefaultPosition, "moveToDefaultPosition");
        this.brandingData = brandingData;
        this.moveToDefaultPosition = moveToDefaultPosition;
    }

    public void handleResource(Resource<ProductState> resource) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(resource, "resource");
        boolean shouldMoveToDefaultLocation = false;
        // No products for the current location -> move to default position if no products
        if (resource instanceof Resource.Success) {
            List products =
                    ((ProductState) ((Resource.Success) resource)
                            .getData())
                            .getProducts();
            boolean hasProducts;
            // A List is always a Collection, so this reduces to the non-empty check; an empty list
            // sets hasProducts to false without iterating.
            if (!(products instanceof Collection) || !products.isEmpty()) {
                Iterator iterator = products.iterator();
                // Scans until the first AVAILABLE product. For example, modes [other, AVAILABLE]
                // stop at the second item with hasProducts true, while a list with no AVAILABLE
                // item ends with false.
                while (true) {
                    if (!iterator.hasNext()) {
                        hasProducts = false;
                    } else {
                        Product item = (Product) iterator.next();
                        boolean isAvailable = item.getMode() == OrderMode.AVAILABLE;
                        if (!isAvailable) {
                            continue;
                        }
                        hasProducts = true;
                    }
                    break;
                }
            } else {
                hasProducts = false;
            }
            boolean noNearbyProducts = !hasProducts;
            // Even with no available products, a true branding flag keeps the map where it is.
            boolean isPassengerOnlyAccount = brandingData.getHasBranding();
            if (noNearbyProducts && !isPassengerOnlyAccount) {
                shouldMoveToDefaultLocation = true;
            }
        } else if (resource instanceof Resource.Error) {
            shouldMoveToDefaultLocation =
                    ((Resource.Error) resource)
                            .getThrowable() instanceof NoProductsException
                            ? true
                            : false;
        }
        if (shouldMoveToDefaultLocation) {
            moveToDefaultPosition.invoke();
        }
    }

    @Override
    public Object invoke(Object p) {
        handleResource((Resource) p);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        return unit;
    }
}
