/*
 * Fetches the cached OrderViewModel for the draft ID of a confirmation activity.
 */
package eu.syrelio.features.order.confirmation;

import app.order2.OrderViewModel;
import app.order2.RepositoryCache;

import kotlin.jvm.internal.Intrinsics;

public final class OrderDraftProvider {

    public final OrderViewModel orderDraftFor(RepositoryCache orderDraftManager, OrderConfirmationActivity activity) {
        Intrinsics.checkNotNullParameter(orderDraftManager, "orderDraftManager");
        Intrinsics.checkNotNullParameter(activity, "activity");

        OrderViewModel ifPresent = orderDraftManager.getIfPresent(activity.getDraftId());

        // A draft missing from the cache makes this throw instead of returning null, so the draft
        // must already be cached when the activity asks for it.
        Intrinsics.checkNotNull(ifPresent);
        return ifPresent;
    }
}
