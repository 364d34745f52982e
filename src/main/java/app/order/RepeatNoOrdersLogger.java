/*
 * Subscribe hook on the fallback timer used when no order has an appointment time. When the timer
 * is subscribed, it logs the minute count passed to its constructor, which ActiveOrdersRepository
 * sets to 10, matching that timer's period.
 */
package app.order;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import io.reactivex.disposables.Disposable;

import kotlin.Unit;

import logging.Logger;

final class RepeatNoOrdersLogger extends Lambda implements Function1 {
    final int minutes;

    RepeatNoOrdersLogger(int iMinutes) {
        super(1);
        this.minutes = iMinutes;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        logRepeat((Disposable) obj);
        return Unit.INSTANCE;
    }

    public final void logRepeat(Disposable it) {
        Logger.INSTANCE.log("ActiveOrder repeat in " + this.minutes + "m (no orders)");
    }
}
