/*
 * Completes a payment request from the (reference, nonce) pair that
 * PaymentView.loadBraintreeClient emits. handleResult copies the captured request-method entry
 * with the nonce string and the pair's first value. It replaces the entry with the same id in a
 * rebuilt method list and copies the request around that list. It then hands the result to
 * PaymentProcessTracker.submitRequest, which sets the browser info and posts it.
 */
package payment5;

import kotlin.jvm.functions.Function1;

import com.braintreepayments.api.PaymentMethodNonce;

import kotlin.jvm.internal.Lambda;

import eu.syrelio.api.model.payment.process.PaymentRequest;
import eu.syrelio.api.model.payment.process.PaymentRequestPaymentMethod;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

public final class PayPalNonceHandler extends Lambda implements Function1 {
  public PayPalNonceHandler(PaymentRequestPaymentMethod method, PaymentRequest request, PaymentProcessTracker tracker, String agent) {
    super(1);
    this.method = method;
    this.request = request;
    this.tracker = tracker;
    this.agent = agent;
  }

  public final void handleResult(kotlin.Pair<String, ? extends PaymentMethodNonce> result) {
    String reference = result.getFirst();
    PaymentMethodNonce nonceResult = result.getSecond();
    // A null nonce in the pair does not fail here; it is carried on as a null nonce string.
    String nonce = nonceResult != null ? nonceResult.getString() : null;
    // The pair's first value goes into the fifth slot, the one GooglePayNonceHandler fills with
    // the entry's device data. The id, amount and input values are kept.
    PaymentRequestPaymentMethod method = this.method.copy(this.method.getId(), this.method.getAmount(), nonce, this.method.getInputFieldValues(), reference);
    Iterable methods = this.request.getPaymentMethods();
    Collection updatedMethods = new ArrayList(CollectionsKt.collectionSizeOrDefault(methods, 10));
    Iterator iterator = methods.iterator();

    while(iterator.hasNext()) {
      Object item = iterator.next();
      PaymentRequestPaymentMethod current = (PaymentRequestPaymentMethod)item;
      // Matching by id keeps the list order; entries with other ids are reused as they are.
      Object m = Objects.equals(current.getId(), method.getId()) ? method : current;
      updatedMethods.add(m);
    }

    PaymentRequest completeRequest = this.request.copy(this.request.getProcessID(), this.request.getTipAmount(), this.request.getFullAmount(), (List<PaymentRequestPaymentMethod>) updatedMethods, this.request.getBrowserInfo());
    PaymentProcessTracker.submitRequest(this.tracker, completeRequest, this.agent);
  }

  @Override
  public Object invoke(Object o) {
    handleResult((kotlin.Pair) o);
    return Unit.INSTANCE;
  }

  final PaymentRequestPaymentMethod method;

  final PaymentRequest request;

  final PaymentProcessTracker tracker;

  final String agent;

}
