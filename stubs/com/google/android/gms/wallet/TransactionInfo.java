// Stand-in for Google Pay (Play services wallet): com.google.android.gms.wallet.TransactionInfo (Google Pay is not available here).
package com.google.android.gms.wallet;

public final class TransactionInfo {
    private String totalPrice;
    private int totalPriceStatus;
    private String currencyCode;

    private TransactionInfo() { }

    public static Builder newBuilder() {
        return new TransactionInfo().new Builder();
    }

    public String getTotalPrice() { return totalPrice; }

    public int getTotalPriceStatus() { return totalPriceStatus; }

    public String getCurrencyCode() { return currencyCode; }

    public final class Builder {
        private Builder() { }

        public Builder setTotalPrice(String price) {
            totalPrice = price;
            return this;
        }

        public Builder setTotalPriceStatus(int status) {
            totalPriceStatus = status;
            return this;
        }

        public Builder setCurrencyCode(String code) {
            currencyCode = code;
            return this;
        }

        public TransactionInfo build() {
            if (currencyCode == null || currencyCode.isEmpty()) throw new IllegalStateException("currencyCode must be set!");
            if (totalPriceStatus == 0) throw new IllegalStateException("totalPriceStatus must be set!");
            return TransactionInfo.this;
        }
    }
}
