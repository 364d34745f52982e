package payment5;

import kotlin.jvm.functions.Function1;

import com.braintreepayments.api.x6_2;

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

/**
 * Success callback for the Braintree nonce. It writes the nonce and reference into the paid
 * method, swaps that method into a copy of the request, and submits the copy through the tracker.
 */
public final class PayPalNonceHandler extends m_2 implements l_2 {
  public PayPalNonceHandler(PaymentRequestPaymentMethod method, PaymentRequest request, PaymentProcessTracker tracker, String agent) {
    super(1);
    this.method = method;
    this.request = request;
    this.tracker = tracker;
    this.agent = agent;
  }

  public final void handleResult(rl.l_2<String, ? extends x6_2> result) {
    String reference = result.a();
    x6_2 nonceResult = result.b();
    // A null nonce result is allowed and submits a null nonce.
    String nonce = nonceResult != null ? nonceResult.a() : null;
    PaymentRequestPaymentMethod method = PaymentRequestPaymentMethod.a(this.method, null, 0.0, nonce, null, reference, 11, null);
    Iterable methods = this.request.getPaymentMethods();
    Collection updatedMethods = new ArrayList(k_2.r(methods, 10));
    Iterator iterator = methods.iterator();

    while(iterator.hasNext()) {
      Object item = iterator.next();
      PaymentRequestPaymentMethod current = (PaymentRequestPaymentMethod)item;
      // Every entry with the paid method's id is replaced. The others are kept in their original
      // order.
      Object m = Objects.equals(current.getId(), method.getId()) ? method : current;
      updatedMethods.add(m);
    }

    // Submitted through the tracker so browser info is attached and the outcome reaches the same
    // view.
    PaymentRequest completeRequest = PaymentRequest.b(this.request, null, 0.0, 0.0, (List<PaymentRequestPaymentMethod>) updatedMethods, null, 23, null);
    PaymentProcessTracker.submitRequest(this.tracker, completeRequest, this.agent);
  }

  @Override
  public Object g(Object o) {
    handleResult((rl.l_2) o);
    return s_2.a;
  }

  final PaymentRequestPaymentMethod method;

  final PaymentRequest request;

  final PaymentProcessTracker tracker;

  final String agent;

}
