// Stand-in for the Braintree SDK: com.braintreepayments.api.GooglePayRequest (Braintree's servers are not available here).
package com.braintreepayments.api;

import com.google.android.gms.wallet.TransactionInfo;

public class GooglePayRequest {
    private TransactionInfo transactionInfo;
    private boolean billingAddressRequired;

    public void setTransactionInfo(TransactionInfo transactionInfo) {
        this.transactionInfo = transactionInfo;
    }

    public TransactionInfo getTransactionInfo() {
        return transactionInfo;
    }

    public void setBillingAddressRequired(boolean billingAddressRequired) {
        this.billingAddressRequired = billingAddressRequired;
    }

    public boolean isBillingAddressRequired() {
        return billingAddressRequired;
    }
}
