package app.payment.pairing;

import app.api.ApiService;
import app.api.ErrorMapper;

import eu.syrelio.api.model.BackendError;
import eu.syrelio.api.model.payment.PaymentProcessPairingCode;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import logging.Logger;

/**
 * Sends the pairing code to PATCH paymentProcesses/{id} and reports the paired process or the
 * backend's error to the callback; a failure that isn't the backend's (network, timeout) is
 * reported as a null error.
 */
public class PaymentPairingPresenter implements PairingCodeSource {

    private final PaymentPairingCallback callback;
    private final ApiService apiService;
    private final String paymentProcessId;

    public PaymentPairingPresenter(PaymentPairingCallback callback, ApiService apiService, String paymentProcessId) {
        this.callback = callback;
        this.apiService = apiService;
        this.paymentProcessId = paymentProcessId;
    }

    @Override
    public void submitPairingCode(String code) {
        PaymentProcessPairingCode pairingCode = new PaymentProcessPairingCode();
        pairingCode.setPairingCode(code);
        apiService.pairPaymentProcess(paymentProcessId, pairingCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onPaymentProcess, this::onError);
    }

    private void onError(Throwable throwable) {
        Logger.INSTANCE.error(throwable);
        BackendError error = ErrorMapper.fromThrowable(throwable);
        callback.onPairingError(error);
    }
}
