/*
 * Declares the calls the paying screen makes on its presenter; the order of those calls and any
 * state behind them, such as the process ID that getPaymentProcessId returns, live in the
 * implementation.
 */
package app.payment.process;

import eu.syrelio.api.model.payment.process.PaymentProcess;

/**
 * What the paying screen asks of its presenter: create and poll the payment process, load the
 * methods for it, and finish or retry the payment.
 */
public interface PaymentController {

    void onOrderRequested();

    void disposeAll();

    void checkPaymentProcess();

    void finishPayment();

    void finishPaymentDeferred();

    void setPaymentInfo(PaymentInfo info);

    void retryPaymentMethodsLoad();

    String getPaymentProcessId();

    void restartStatusPoll();

    void onPaymentProcess(PaymentProcess paymentProcess);

    void refreshWallet();

    void signalFinish();
}
