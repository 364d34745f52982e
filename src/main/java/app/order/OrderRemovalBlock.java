/*
 * Update block used by ActiveOrdersRepository.remove: it returns the Resource with every order
 * whose ID equals the stored ID removed, via withData.
 */
package app.order;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import eu.syrelio.api.model.order.Order;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import app.resource.Resource;

final class OrderRemovalBlock extends Lambda implements Function1 {
    final String orderId;

    /**
     * The data is copied into a new list in the same order. Null data stays null. Objects.equals
     * lets a null ID match a null orderId. Example: orders [A, B, A] with orderId A give [B]; no
     * match gives an equal copy.
     */
    public final Resource<List<Order>> invoke(final Resource<List<Order>> it) {
        Iterable iterable = it.getData();
        List collection;
        if (iterable != null) {
            final String str = orderId;
            collection = new ArrayList<>();
            for (Object obj : iterable) {
                if (!Objects.equals(((Order) obj).getId(), str)) {
                    collection.add(obj);
                }
            }
        } else {
            collection = null;
        }
        return it.withData(collection);
    }

    OrderRemovalBlock(String str) {
        super(1);
        this.orderId = str;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        return invoke((Resource) obj);
    }
}
