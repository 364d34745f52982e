/*
 * Turns failures from the Single that PaymentView.loadBraintreeClient returns into feedback on the
 * payment screen. A UserCanceledException is only logged and re-enables the pay button. Any other
 * throwable is recorded to Crashlytics, logged, and then shown either as a mapped backend error or
 * as a generic one. FunctionConsumer calls invoke, which casts its argument to Throwable and
 * delegates to handleError.
 */
package payment5;

import app.api.ErrorMapper;

import kotlin.jvm.functions.Function1;

import com.braintreepayments.api.UserCanceledException;

import kotlin.jvm.internal.Lambda;

import eu.syrelio.api.model.BackendError;
import eu.syrelio.customviews.payment.checkout.BraintreePaymentError;

import app.logging.Logger;

import kotlin.Unit;

public final class BraintreeErrorHandler extends Lambda<Unit> implements Function1<Object, Unit> {
    final PaymentProcessTracker this$0;

    public BraintreeErrorHandler(PaymentProcessTracker presenter) {
      super(1);
      this.this$0 = presenter;
    }
  
    public final void handleError(Throwable err) {
      // Cancelling is a normal outcome here: nothing is recorded and no error screen is shown.
      if (err instanceof UserCanceledException) {
        Logger.error("Payment cancelled: " + err.getMessage());
        PaymentView view = PaymentProcessTracker.getView(this$0);
  
        view.resetPayButton();
        return;
      }
      // The throwable is wrapped in BraintreePaymentError before it is recorded;
      // NonBraintreeErrorHandler has no such step.
      com.google.firebase.crashlytics.ktx.FirebaseCrashlyticsKt.getCrashlytics(com.google.firebase.ktx.Firebase.INSTANCE).recordException(new BraintreePaymentError(err));
      Logger.logThrowable(err);
      // A null mapping means the error is not a recognised backend error, so the generic message
      // is shown instead.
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
