// Stand-in for Google Pay (Play services wallet): com.google.android.gms.wallet.PaymentsClient (Google Pay is not available here).
// Answers "not ready to pay" unless a test has said otherwise with setReadyToPay (a member of the stand-in only).
package com.google.android.gms.wallet;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PaymentsClient {
    private static volatile boolean readyToPay;

    private final Context context;
    private final Wallet.WalletOptions options;

    PaymentsClient(Context context, Wallet.WalletOptions options) {
        this.context = context;
        this.options = options;
    }

    /** For tests: whether the next isReadyToPay calls answer true. */
    public static void setReadyToPay(boolean ready) {
        readyToPay = ready;
    }

    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        // The request and client options are ignored, and the task is already complete with the
        // static flag; Google Pay asks Play services and answers later.
        return Tasks.forResult(readyToPay);
    }
}
