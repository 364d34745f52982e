/*
 * Subscribe hook on the appointment-based timer. When the timer starts, it logs the initial delay
 * in milliseconds and the target time, which is 10 minutes before the earliest appointment.
 * Example: a delay of 1,200,000 logs "ActiveOrder repeat in 1200000ms".
 */
package app.order;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import io.reactivex.disposables.Disposable;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

import kotlin.Unit;

import logging.Logger;

final class RepeatScheduledLogger extends Lambda implements Function1 {
    final long delayMillis;
    final ZonedDateTime time;

    RepeatScheduledLogger(ZonedDateTime time, long delayMillis) {
        super(1);
        this.time = time;
        this.delayMillis = delayMillis;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        logRepeat((Disposable) obj);
        return Unit.INSTANCE;
    }

    public final void logRepeat(Disposable it) {
        // ISO_LOCAL_DATE_TIME prints the date and time without the zone or offset.
        String strFormat = this.time.format(DateTimeFormatter.ISO_LOCAL_DATE_TIME);
        Logger.INSTANCE.log("ActiveOrder repeat in " + this.delayMillis + "ms, at " + strFormat);
    }
}
