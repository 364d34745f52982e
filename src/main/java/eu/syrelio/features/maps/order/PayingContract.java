/*
 * Activity-result contract that launches PayingActivity with a PaymentInfo and hands that same
 * PaymentInfo back as the result.
 */
package eu.syrelio.features.maps.order;

import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

import androidx.activity.result.contract.ActivityResultContract;

import eu.syrelio.features.payment.paying.PayingActivity;

import app.payment.process.PaymentInfo;

public final class PayingContract extends ActivityResultContract<PaymentInfo, PaymentInfo> {
    @org.jetbrains.annotations.Nullable
    private PaymentInfo input;

    @Override
    public Intent createIntent(Context context, PaymentInfo input) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(input, "input");
        // The input is kept on the contract instance so that parseResult can return it; a later
        // launch overwrites it.
        this.input = input;
        Intent intent = PayingActivity.newIntent(context, input);
        Intrinsics.checkNotNullExpressionValue(intent, "newIntent(context, input)");
        return intent;
    }

    @Override
    @org.jetbrains.annotations.Nullable
    public PaymentInfo parseResult(int resultCode, @org.jetbrains.annotations.Nullable Intent intent) {
        // Returns the stored input whatever resultCode and intent are, and returns null if
        // createIntent has not run on this instance.
        return this.input;
    }
}
