package eu.syrelio.features.payment.addpaymentmethod.list;

/**
 * Indicates that the user canceled the payment.
 */

public final class PaymentCancelledException extends IllegalStateException { }
