package eu.syrelio.features.maps.order;

import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

import androidx.activity.result.contract.ActivityResultContract;

import eu.syrelio.features.payment.paying.PayingActivity;

import app.payment.process.PaymentInfo;

/**
 * Remembers the last input so that the result can return it.
 */
public final class PayingContract extends a_2<PaymentInfo, PaymentInfo> {
    @ln.a_2
    private PaymentInfo input;

    @Override
    public Intent a(Context context, PaymentInfo input) {
        l_2.f(context, "context");
        l_2.f(input, "input");
        this.input = input;
        Intent intent = PayingActivity.newIntent(context, input);
        l_2.e(intent, "newIntent(context, input)");
        return intent;
    }

    /**
     * Ignores the result code and the intent, and returns whatever input was last given to the
     * intent builder, or null if none was.
     */
    @Override
    @ln.a_2
    public PaymentInfo c(int resultCode, @ln.a_2 Intent intent) {
        return this.input;
    }
}
