/*
 * Contract the payment presenter drives. It gets each process state through a show call, plus the
 * payment methods reply, rest amount, rating and order details, backend errors and process actions
 * to carry out; finish closes the screen.
 */
package app.payment.process;

import eu.syrelio.api.model.BackendError;
import eu.syrelio.api.model.Order;
import eu.syrelio.api.model.payment.process.PaymentProcessAction;
import eu.syrelio.api.model.payment.process.PaymentProcessPaymentMethods;
import eu.syrelio.api.model.payment.process.PaymentProcessState;
import eu.syrelio.api.model.payment.process.RestAmount;

/** View for showing and processing one payment. */
public interface PaymentView {

  void showProcessing(PaymentProcessState state);

  void showCancelled(PaymentProcessState state);

  void showSuccess(PaymentProcessState state);

  /**
   * Called when the long-delay finish wait begins, after the order has loaded.
   */
  void showFinishing();

  void showPaymentConfirmation();

  void showLookingForPayment(PaymentProcessState state);

  void showNoPaymentFound(PaymentProcessState state);

  void showFinished(PaymentProcessState state);

  void showFailed(PaymentProcessState state);

  void finish();

  void showRating(Order order);

  void showPaymentMethods(PaymentProcessPaymentMethods methods);

  void showRestAmount(String currency, RestAmount amount, String orderId);

  void showOrderDetails(PaymentDetails details);

  void showError(BackendError error);

  /**
   * Called only when a processing state carries an action unlike the last one passed.
   */
  void handleAction(PaymentProcessAction action);
}
