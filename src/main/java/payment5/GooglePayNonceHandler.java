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
 * Success callback for the Google Pay nonce. It writes the nonce into the paid method and submits
 * a copy of the request, without a reference.
 */
public final class GooglePayNonceHandler extends m_2 implements l_2 {
  public GooglePayNonceHandler(PaymentRequestPaymentMethod method, PaymentRequest request, PaymentProcessTracker tracker, String agent) {
    super(1);
    this.method = method;
    this.request = request;
    this.tracker = tracker;
    this.agent = agent;
  }

  public final void handleNonce(x6_2 nonce) {
    // The nonce result is dereferenced directly, so a null value throws here.
    String nonceValue = nonce.a();
    PaymentRequestPaymentMethod method = PaymentRequestPaymentMethod.a(this.method, null, 0.0, nonceValue, null, null, 27, null);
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

    PaymentRequest completeRequest = PaymentRequest.b(this.request, null, 0.0, 0.0, (List<PaymentRequestPaymentMethod>) updatedMethods, null, 23, null);
    PaymentProcessTracker.submitRequest(this.tracker, completeRequest, this.agent);
  }

  @Override
  public Object g(Object o) {
    handleNonce((x6_2) o);
    return s_2.a;
  }

  final PaymentRequestPaymentMethod method;

  final PaymentRequest request;

  final PaymentProcessTracker tracker;

  final String agent;

}
