/*
 * Completes a payment request once PaymentView.requestPaymentNonce emits a nonce. The constructor
 * captures the request-method entry to fill, the full request, the tracker and the user agent.
 * handleNonce writes the nonce string into a copy of that entry and swaps the copy into a rebuilt
 * method list. It then passes a copied request to PaymentProcessTracker.submitRequest, which adds
 * the browser info and posts it.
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

public final class GooglePayNonceHandler extends Lambda implements Function1 {
  public GooglePayNonceHandler(PaymentRequestPaymentMethod method, PaymentRequest request, PaymentProcessTracker tracker, String agent) {
    super(1);
    this.method = method;
    this.request = request;
    this.tracker = tracker;
    this.agent = agent;
  }

  public final void handleNonce(PaymentMethodNonce nonce) {
    String nonceValue = nonce.getString();
    // The copy keeps the id, amount, input values and device data, and places only the nonce
    // string in the third slot; the captured entry itself is left as it was.
    PaymentRequestPaymentMethod method = this.method.copy(this.method.getId(), this.method.getAmount(), nonceValue, this.method.getInputFieldValues(), this.method.getDeviceData());
    Iterable methods = this.request.getPaymentMethods();
    // The list is presized to the source size when the source is a Collection, otherwise to 10.
    Collection updatedMethods = new ArrayList(CollectionsKt.collectionSizeOrDefault(methods, 10));
    Iterator iterator = methods.iterator();

    while(iterator.hasNext()) {
      Object item = iterator.next();
      PaymentRequestPaymentMethod current = (PaymentRequestPaymentMethod)item;
      // Entries are matched by id and their order is kept. For [A, B], where this entry shares B's
      // id, the result is [A, B'] with B' carrying the nonce; if no id matches, the list comes out
      // equal to the original.
      Object m = Objects.equals(current.getId(), method.getId()) ? method : current;
      updatedMethods.add(m);
    }

    PaymentRequest completeRequest = this.request.copy(this.request.getProcessID(), this.request.getTipAmount(), this.request.getFullAmount(), (List<PaymentRequestPaymentMethod>) updatedMethods, this.request.getBrowserInfo());
    PaymentProcessTracker.submitRequest(this.tracker, completeRequest, this.agent);
  }

  @Override
  public Object invoke(Object o) {
    handleNonce((PaymentMethodNonce) o);
    return Unit.INSTANCE;
  }

  final PaymentRequestPaymentMethod method;

  final PaymentRequest request;

  final PaymentProcessTracker tracker;

  final String agent;

}
