/*
 * Hosts a WebView in which the user adds a payment method of the type passed in the launch intent.
 * init builds a PaymentPresenter, enables JavaScript, installs a client that toggles the progress
 * bar, registers a bridge named "app", and then reports the chosen type to the presenter. The
 * PaymentView callback showUrl loads a page with the session's headers. The page's script reports
 * back through submitWirecardResult. On success, polling starts, and onPaymentMethodLoaded returns
 * the method to the caller and closes the screen. A failure shows a dialog whose button closes the
 * screen.
 */
package eu.syrelio.features.payment.addpaymentmethod.wirecard;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import at.austrosoft.t4me.Holl_Inge.R;

import eu.syrelio.App;
import eu.syrelio.api.model.order.PaymentMethod;
import eu.syrelio.api.model.payment.PaymentMethodType;

import java.util.HashMap;
import java.util.Map;

import app.payment.PaymentPresenter;
import app.payment.PaymentTypeListener;
import app.payment.PaymentView;
import app.web.WebScreenViews;
import app.api.ApiService;
import app.dialogs.AlertDialogs;
import app.activity.BaseActivity2;
import app.config.PaymentRepository;

import org.json.JSONException;
import org.json.JSONObject;

public class WireCardActivity extends BaseActivity2 implements PaymentView {

    private WebScreenViews binding;
    private PaymentTypeListener presenter;
    private PaymentMethodType paymentMethodType;

    /**
     * The type is stored under "type", the same key init reads back with getSerializableExtra, so
     * both places must keep the key in step.
     */
    public static Intent newIntent(Context context, PaymentMethodType paymentMethodType){
        Intent intent = new Intent(context, WireCardActivity.class);
        intent.putExtra("type", paymentMethodType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wirecard);
        binding = new WebScreenViews(this);
        setupToolbar();
        init();
    }

    private void init() {
        App app = (App) getApplication();
        ApiService apiService = app.getSessionStore();

        PaymentRepository paymentRepository = app.component.getPaymentRepository();

        presenter = new PaymentPresenter(this, apiService, paymentRepository);
        // An intent without the "type" extra yields null here, and the getTitle call below
        // dereferences it.
        paymentMethodType = (PaymentMethodType) getIntent().getSerializableExtra("type");



        // JavaScript, the client and the bridge are set up before onTypeSelected, so any page
        // loaded in response already has the "app" object and the loading indicator.
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.setWebViewClient(webViewClient);
        binding.webView.addJavascriptInterface(new WebAppInterface(), "app");
        presenter.onTypeSelected(paymentMethodType);

        setTitle(paymentMethodType.getTitle());
    }

    @Override
    public void showUrl(String url) {
        Map<String, String> headerMap = new HashMap<>();
        // The active session interceptor fills the map with its headers, so the page request
        // carries the session's headers.
        App.getInstance().userManager.getActiveComponent().getSessionInterceptor().putHeaders(headerMap);
        binding.webView.loadUrl(url, headerMap);
    }

    @Override
    public void onPaymentMethodLoaded(PaymentMethod paymentMethod) {
        // The caller reads the new method from the "data" extra of the RESULT_OK intent.
        Intent intent = new Intent();
        intent.putExtra("data", paymentMethod);

        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showLoading() {
        binding.progressBar.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        binding.progressBar.setVisibility(View.GONE);
    }

    /**
     * Shows the progress bar at each page start and hides it when the page finishes or a load
     * error is reported.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            hideLoading();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            showLoading();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            hideLoading();
        }
    };


    // Exposed to the page's JavaScript as "app"
    public class WebAppInterface {

        /**
         * Each error dialog's button closes the activity without calling setResult, so the caller
         * receives the default RESULT_CANCELED.
         */
        private DialogInterface.OnClickListener dismissListener = (dialogInterface, i) -> {
            finish();
        };

        /**
         * Called by page JavaScript on a WebView thread, not the main thread, so the dialogs are
         * shown on the main thread. Malformed JSON shows a generic error. A missing "success"
         * reads as false and a missing "message" as an empty string.
         */
        @JavascriptInterface
        public void submitWirecardResult(String json){
            try {
                JSONObject jsonResponse = new JSONObject(json);
                boolean success = jsonResponse.optBoolean("success");
                String message = jsonResponse.optString("message");

                if(success){
                    // Success does not close the screen here; the activity finishes later, in
                    // onPaymentMethodLoaded.
                    presenter.pollStatus();
                }else{

                    runOnUiThread(() -> AlertDialogs.create(WireCardActivity.this,
                            getString(R.string.error_title), message,
                            dismissListener));
                }

            } catch (JSONException e) {
                runOnUiThread(() -> AlertDialogs.show(WireCardActivity.this,
                        getString(R.string.error_title),
                        getString(R.string.payment_wirecard_error_message),
                        dismissListener));
            }
        }
    }

}
