package eu.syrelio.features.maps.order.callonly;

import kotlin.jvm.functions.Function1;

import app.common.PhoneNumber;

import collections.j_2;

import kotlin.Unit;

/**
 * Turns a click callback carrying a PhoneNumber into a dialNumber call on the CallOnlyView passed
 * in.
 */
final class NumberClickForwarder extends j_2 implements l_2 {
    NumberClickForwarder(Object obj) {
        super(1, obj, CallOnlyView.class, "onNumberClicked", "onNumberClicked-N_m8pW4(Ljava/lang/String;)V", 0);
    }

    @Override
    public Object g(Object obj) {
        // Unwraps the PhoneNumber to its plain string before dialing.
        invoke(((PhoneNumber) obj).unboxImpl());
        return s_2.a;
    }

    public final void invoke(String str) {
        dm.l_2.f(str, "p0");
        CallOnlyView.dialNumber((CallOnlyView) this.b, str);
    }
}
