/*
 * Sends each stream error to Logger.INSTANCE and returns Unit. As a doOnError callback, it records
 * the failure without changing what the stream emits.
 */
package app.order;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import logging.Logger;

final class ErrorLogger extends Lambda implements Function1 {

    public static final ErrorLogger INSTANCE=new ErrorLogger();

    ErrorLogger() {
        super(1);
    }

    public final void logError(Throwable err){
        Logger.INSTANCE.error(err);
    }

    @Override
    public Object invoke(Object throwable){
        logError((Throwable) throwable);
        return Unit.INSTANCE;
    }
}
