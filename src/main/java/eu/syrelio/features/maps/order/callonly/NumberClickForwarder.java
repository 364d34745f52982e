/*
 * Acts as the one-argument click function for the phone list: it takes the tapped PhoneNumber's
 * string and passes it, with its CallOnlyView receiver, to CallOnlyView.dialNumber, then returns
 * Unit.
 */
package eu.syrelio.features.maps.order.callonly;

import kotlin.jvm.functions.Function1;

import app.common.PhoneNumber;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.Unit;

final class NumberClickForwarder extends FunctionReferenceImpl implements Function1 {
    NumberClickForwarder(Object obj) {
        super(1, obj, CallOnlyView.class, "onNumberClicked", "onNumberClicked-N_m8pW4(Ljava/lang/String;)V", 0);
    }

    @Override
    public Object invoke(Object obj) {
        invoke(((PhoneNumber) obj).getString());
        return Unit.INSTANCE;
    }

    public final void invoke(String str) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "p0");
        CallOnlyView.dialNumber((CallOnlyView) this.receiver, str);
    }
}
