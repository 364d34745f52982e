/*
 * Records, after each fetch in buildPollWithDelay, how long the next wait should be: the fetched
 * order's pollIntervalSeconds when non-zero, otherwise the fallback, so 0 with a fallback of 45
 * gives 45. The value is written into the one-element array shared with PollTimerFactory.
 */
package app.order;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

import eu.syrelio.api.model.order.Order;

import kotlin.Unit;

final class PollDelayUpdater extends Lambda implements Function1 {
   final long[] pollDelay;

   final OrderPoller orderPoller;

    final long  delay;

    PollDelayUpdater( long[] pollDelay,OrderPoller orderPoller,long l) {
        super(1);
        this.pollDelay= pollDelay;
        this.orderPoller= orderPoller;
        this.delay= l;
    }

    public final void updateDelay(Order order) {
        pollDelay[0]= OrderPoller.resolveDelay(orderPoller,order.getPollIntervalSeconds(),delay);
    }

    @Override
    public Object invoke(Object order) {
        updateDelay((Order) order);
        return Unit.INSTANCE;
    }
}
