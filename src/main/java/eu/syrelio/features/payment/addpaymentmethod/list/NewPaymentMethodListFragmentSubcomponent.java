/*
 * Dagger subcomponent that injects NewPaymentMethodListFragment, with a nested factory type used
 * to create it.
 */
package eu.syrelio.features.payment.addpaymentmethod.list;

import dagger.android.AndroidInjector;

public interface NewPaymentMethodListFragmentSubcomponent extends AndroidInjector<NewPaymentMethodListFragment> {

    interface Builder extends AndroidInjector.Factory<NewPaymentMethodListFragment> { }

}
