// Stand-in for the Braintree SDK: com.braintreepayments.api.PaymentMethodNonce (Braintree's servers are not available here).
// A tokenized payment method; a test makes one when it sets a payment result.
package com.braintreepayments.api;

import android.os.Parcel;
import android.os.Parcelable;

public class PaymentMethodNonce implements Parcelable {
    private final String nonce;
    private final boolean isDefault;

    public PaymentMethodNonce(String nonce, boolean isDefault) {
        this.nonce = nonce;
        this.isDefault = isDefault;
    }

    public String getString() {
        return nonce;
    }

    public boolean isDefault() {
        return isDefault;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nonce);
        dest.writeInt(isDefault ? 1 : 0);
    }

    public static final Creator<PaymentMethodNonce> CREATOR = new Creator<PaymentMethodNonce>() {
        @Override
        public PaymentMethodNonce createFromParcel(Parcel in) {
            return new PaymentMethodNonce(in.readString(), in.readInt() == 1);
        }

        @Override
        public PaymentMethodNonce[] newArray(int size) {
            return new PaymentMethodNonce[size];
        }
    };
}
