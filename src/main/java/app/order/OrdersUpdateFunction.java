/*
 * Function reference bound to a PendingOrderStore receiver. Calling it with a mapped order list
 * casts the receiver and calls updateFromOrders on it. loadData runs it in doOnSuccess, so the
 * store sees each successful fetch before subscribers do.
 */
package app.order;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import eu.syrelio.api.model.order.Order;

import java.util.List;

import kotlin.Unit;

final class OrdersUpdateFunction extends FunctionReferenceImpl implements Function1 {
    OrdersUpdateFunction(Object obj) {
        super(1, obj, PendingOrderStore.class, "updateOrders", "updateOrders(Ljava/util/List;)V", 0);
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        updateOrders2((List) obj);
        return Unit.INSTANCE;
    }

    public final void updateOrders2(List<Order> p0) {
        ((PendingOrderStore) this.receiver).updateFromOrders(p0);
    }
}
