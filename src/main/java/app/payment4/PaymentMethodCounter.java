/*
 * Counts how many of a user's payment methods can be selected. Direct debit methods never count,
 * and cash methods do not count on HMS devices.
 */
package app.payment4;

import app.core.ServicesHelper;

import kotlin.jvm.internal.Intrinsics;

import eu.syrelio.api.model.order.PaymentMethod;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class PaymentMethodCounter {
    private final ServicesHelper servicesHelper;

    public PaymentMethodCounter(ServicesHelper servicesHelper) {
        Intrinsics.checkNotNullParameter(servicesHelper, "servicesHelper");
        this.servicesHelper = servicesHelper;
    }

    /**
     * Example: on HMS, the list [cash, card, direct debit] gives only the card as selectable. On
     * other devices both cash and card are selectable.
     */
    private final boolean isSelectable(PaymentMethod paymentMethod) {
        if (this.servicesHelper.isHms() && paymentMethod.isCashType()) {
            return false;
        }
        return !paymentMethod.isDirectDebitType();
    }

    /**
     * Counts matches in list order, and an empty list gives 0. If the count wraps past
     * Integer.MAX_VALUE it becomes negative and throwCountOverflow throws.
     */
    public final int countSelectable(List<PaymentMethod> paymentMethods) {
        Intrinsics.checkNotNullParameter(paymentMethods, "paymentMethods");
        boolean isCollection = paymentMethods instanceof Collection;
        int count = 0;
        if (isCollection && paymentMethods.isEmpty()) {
            return 0;
        }
        Iterator<PaymentMethod> it = paymentMethods.iterator();
        while (it.hasNext()) {
            if (isSelectable(it.next()) && (count = count + 1) < 0) {
                CollectionsKt.throwCountOverflow();
            }
        }
        return count;
    }
}
