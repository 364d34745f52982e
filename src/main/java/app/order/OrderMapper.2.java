package app.order;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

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
 * Strips payment options from each order unless ServicesHelperKt.isNotHms reports true; in that
 * case the list is returned unchanged. Otherwise a new list of the same size is returned.
 */
public final class OrderMapper extends Lambda implements Function1 {
    final ServicesHelper servicesHelper;

    @Override // cm.Function1
    public final Object invoke(Object item) {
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

    public OrderMapper(ServicesHelper servicesHelper) {
        super(1);
        this.servicesHelper = servicesHelper;
    }
}
