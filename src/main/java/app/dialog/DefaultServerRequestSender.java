/*
 * Sends a dialog answer to the server through the api service as a fire-and-forget call that runs
 * off the main thread.
 */
package app.dialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.api.ApiService;

/**
 * Makes a server request via the api service.
 */
public class DefaultServerRequestSender implements ServerRequestSender {
    private ApiService service;

    public DefaultServerRequestSender(ApiService service) {
        this.service = service;
    }

    @Override
    public void sendRequest(final String url, final String content) {
        // onErrorComplete turns any failure into plain completion, so errors are dropped and the
        // caller never sees them.
        service.answerDialog(url, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorComplete().subscribe();
    }
}
