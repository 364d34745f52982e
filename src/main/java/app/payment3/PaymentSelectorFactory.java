/*
 * Dagger factory whose get() returns a new PaymentSelector each time; getInstance hands out one
 * shared factory, created when the nested holder class is first initialized.
 */
package app.payment3;

import dagger.internal.Factory;

public final class PaymentSelectorFactory implements Factory<PaymentSelector> {

    @Override
    public PaymentSelector get() {

        return createSelector();
    }

    public static PaymentSelector createSelector() {
        return new PaymentSelector();
    }

    public static PaymentSelectorFactory getInstance() {

        return PaymentSelectorFactory.Holder.instance;
    }

    private static final class Holder {

        private static final PaymentSelectorFactory instance = new PaymentSelectorFactory();
    }
}
