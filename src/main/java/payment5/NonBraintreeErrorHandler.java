/*
 * Handles failures from the Single that PaymentView.requestPaymentNonce returns in
 * PaymentProcessTracker.pay. A UserCanceledException is logged and re-enables the pay button. Any
 * other throwable is logged and shown either as a mapped backend error or as a generic one. invoke
 * casts its argument to Throwable for FunctionConsumer.
 */
package payment5;

import app.api.ErrorMapper;

import kotlin.jvm.functions.Function1;

import com.braintreepayments.api.UserCanceledException;

import kotlin.jvm.internal.Lambda;

import eu.syrelio.api.model.BackendError;

import app.logging.Logger;

import kotlin.Unit;

public final class NonBraintreeErrorHandler extends Lambda<Unit> implements Function1<Object, Unit> {
    final PaymentProcessTracker this$0;

    public NonBraintreeErrorHandler(PaymentProcessTracker presenter) {
      super(1);
      this.this$0 = presenter;
    }
  
    public final void handleError(Throwable err) {
      if (err instanceof UserCanceledException) {
        Logger.error("Payment cancelled: " + err.getMessage());
        PaymentView view = PaymentProcessTracker.getView(this$0);
  
        view.resetPayButton();
        return;
      }
      // Unlike BraintreeErrorHandler, nothing is sent to Crashlytics on this path.
      Logger.logThrowable(err);
      BackendError backendError = ErrorMapper.fromThrowable(err);
  
      if (backendError != null) {
        PaymentProcessTracker.getView(this$0).onBackendError(backendError);
      } else {
        PaymentProcessTracker.getView(this$0).onUnknownError();
      }
    }

    /**
     * Entry point used through FunctionConsumer; the returned Unit.INSTANCE is ignored there.
     */
    @Override
    public Unit invoke(Object o) {
      handleError((Throwable) o);
      return Unit.INSTANCE;
    }
  }
