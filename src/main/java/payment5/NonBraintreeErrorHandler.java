package payment5;

import app.api.ErrorMapper;

import kotlin.jvm.functions.Function1;

import com.braintreepayments.api.UserCanceledException;

import kotlin.jvm.internal.Lambda;

import eu.syrelio.api.model.BackendError;

import app.logging.Logger;

import kotlin.Unit;

/**
 * Error callback for the Google Pay nonce request. It matches BraintreeErrorHandler, except that
 * the exception is only logged and not recorded.
 */
public final class NonBraintreeErrorHandler extends m_2 implements l_2 {
    final PaymentProcessTracker this$0;

    public NonBraintreeErrorHandler(PaymentProcessTracker presenter) {
      super(1);
      this.this$0 = presenter;
    }
  
    public final void handleError(Throwable err) {
      if (err instanceof UserCanceledException) {
        Logger.error("Payment cancelled: " + err.getMessage());
        PaymentView view = PaymentProcessTracker.getView(this$0);
  
        view.hideLoading();
        return;
      }
      Logger.logThrowable(err);
      BackendError backendError = ErrorMapper.fromThrowable(err);
  
      if (backendError != null) {
        PaymentProcessTracker.getView(this$0).showError(backendError);
      } else {
        PaymentProcessTracker.getView(this$0).showProcessing();
      }
    }

    /**
     * Entry point used through FunctionConsumer; the returned s_2.a is ignored there.
     */
    @Override
    public Object g(Object o) {
      handleError((Throwable) o);
      return s_2.a;
    }
  }
