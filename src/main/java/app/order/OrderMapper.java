package app.order;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

import eu.syrelio.api.model.order.Order;

import app.core.ServicesHelper;
import app.core.ServicesHelperKt;

import app.payment4.PaymentOptionCleaner;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Cleans payment options from an order, or from each order of a list, only when the device uses HMS
 * services (ServicesHelperKt.isNotHms reports false); otherwise the item passes unchanged. A list
 * gives a new list of the same size.
 */
public final class OrderMapper extends Lambda implements Function1 {

    final ServicesHelper servicesHelper;

    @Override
    public final Object invoke(final Object order) {
        Intrinsics.checkNotNullParameter(order, "item");
        if (order instanceof List) {
            return invokeList(order);
        }
        if (!ServicesHelperKt.isNotHms(servicesHelper)) {
            return PaymentOptionCleaner.cleanOrder((Order) order);
        }
        return order;
    }

    public final Object invokeList(Object item) {
        if (ServicesHelperKt.isNotHms(this.servicesHelper)) {
            return item;
        }
        Iterable<Order> iterable = (List) item;
        Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        Iterator<Order> it = iterable.iterator();
        while (it.hasNext()) {
            arrayList.add(PaymentOptionCleaner.cleanOrder(it.next()));
        }
        return arrayList;
    }

    public OrderMapper(final ServicesHelper servicesHelper) {
        super(1);
        this.servicesHelper = servicesHelper;
    }
}
