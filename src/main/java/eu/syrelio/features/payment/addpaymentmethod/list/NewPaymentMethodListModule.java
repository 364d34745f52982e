/*
 * Empty module class that declares no members and provides nothing.
 */
package eu.syrelio.features.payment.addpaymentmethod.list;

public final class NewPaymentMethodListModule { }
