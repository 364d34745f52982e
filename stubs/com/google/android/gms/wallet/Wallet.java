// Stand-in for Google Pay (Play services wallet): com.google.android.gms.wallet.Wallet (Google Pay is not available here).
package com.google.android.gms.wallet;

import android.content.Context;

public final class Wallet {
    private Wallet() { }

    public static PaymentsClient getPaymentsClient(Context context, WalletOptions options) {
        return new PaymentsClient(context, options);
    }

    public static final class WalletOptions {
        private final int environment;

        private WalletOptions(int environment) {
            this.environment = environment;
        }

        public int getEnvironment() {
            return environment;
        }

        public static final class Builder {
            private int environment = WalletConstants.ENVIRONMENT_PRODUCTION;

            public Builder setEnvironment(int environment) {
                this.environment = environment;
                return this;
            }

            public WalletOptions build() {
                return new WalletOptions(environment);
            }
        }
    }
}
