/*
 * Stacks a full-size WebView on top of a centered indeterminate progress bar and, after a load
 * error, an inflated error view, and switches which of them is visible as pages load and fail. The
 * constructor only builds the views. setConfig stores the config, applies WebSettings, installs
 * the inner client and starts the load. From then on the client's callbacks drive the visible
 * state and route link clicks by scheme, either to the WebView or to external apps.
 */
package at.norvatix.web.webview;

import android.content.Context;
import android.content.Intent;
import android.net.MailTo;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import at.austrosoft.t4me.Holl_Inge.R;

/**
 * Wraps a {@link WebView} together with a loading indicator and an error view.
 */
public class A3WebView extends FrameLayout {

    private WebView webView;
    private ProgressBar progressBar;
    /**
     * Null until the first load error inflates it; setConfig removes it and resets it to null so
     * the next error inflates from the new config's layout.
     */
    private View errorView;

    /**
     * Null until setConfig, which is also the only place the client that calls showError is
     * installed, so the error path always finds a config here.
     */
    private WebViewConfig config;

    public A3WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        progressBar.setLayoutParams(params);
        addView(progressBar);

        webView = new WebView(context);
        webView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        addView(webView);
    }

    /**
     * A later error only makes the existing error view visible again. The first error inflates
     * config.errorLayout, which must contain a view with id retry_button, and adds it on top.
     */
    private void showError(final String url) {
        webView.setVisibility(GONE);
        progressBar.setVisibility(GONE);

        if (errorView != null) {
            errorView.setVisibility(VISIBLE);
            return;
        }

        errorView = LayoutInflater.from(getContext()).inflate(config.errorLayout, this, false);
        View reload = errorView.findViewById(R.id.retry_button);
        // Reloads the url given when this view was inflated and shows the spinner or the WebView
        // per showLoading; onPageFinished or onReceivedError then settles the final state.
        reload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.loadUrl(url);

                if (config.showLoading) {
                    showProgress();
                } else {
                    showWebView();
                }
            }
        });

        addView(errorView);
    }

    private void showProgress() {
        webView.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);

        if (errorView != null) errorView.setVisibility(GONE);
    }

    private void showWebView() {
        webView.setVisibility(VISIBLE);
        webView.requestFocusFromTouch();
        progressBar.setVisibility(GONE);
        if (errorView != null) errorView.setVisibility(GONE);
    }

    private void loadConfig(WebViewConfig config) {
        webView.requestFocusFromTouch();
        config.content.load(webView);
    }

    /**
     * Drops any error view from an earlier config and picks the initial state from showLoading. It
     * turns off zoom and initial focus, sets JavaScript from the config, and installs a fresh
     * client bound to this config before the load starts, so its callbacks already see it.
     */
    public void setConfig(WebViewConfig config) {
        this.config = config;

        if (errorView != null) {
            removeView(errorView);
            errorView = null;
        }

        WebSettings settings = webView.getSettings();

        if (config.showLoading) {
            showProgress();
        } else {
            showWebView();
        }

        settings = webView.getSettings();
        settings.setJavaScriptEnabled(config.javaScriptEnabled);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setNeedInitialFocus(false);
        settings.setDisplayZoomControls(false);

        webView.setWebViewClient(new A3WebViewClient(config));

        loadConfig(config);
        config.content.load(webView);
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void goBack() {
        webView.goBack();
    }

    /**
     * Keeps lastFailedUrl so that the onPageFinished that follows a failed load of the same url
     * leaves the error view showing instead of revealing the WebView.
     */
    private class A3WebViewClient extends WebViewClient {

        private final WebViewConfig config;
        private String lastFailedUrl;

        public A3WebViewClient(WebViewConfig config) {
            super();
            this.config = config;
        }

        private Intent viewIntent(String url) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            return intent;
        }

        public Intent mailIntent(String to, String subject, String text, String cc) {
            Intent i = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", to, null));
            i.putExtra(Intent.EXTRA_EMAIL, to);
            i.putExtra(Intent.EXTRA_TEXT, text);
            i.putExtra(Intent.EXTRA_SUBJECT, subject);
            i.putExtra(Intent.EXTRA_CC, cc);
            return i;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Example: loading u fails, so lastFailedUrl is u and the error view shows;
            // onPageFinished(u) then only clears the marker, and a later finish of u or any other
            // url shows the WebView.
            if (lastFailedUrl == null || !lastFailedUrl.equals(url)) {
                showWebView();
            } else {
                lastFailedUrl = null;
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            lastFailedUrl = failingUrl;
            showError(failingUrl);
        }

        /**
         * Routing uses case-sensitive prefixes. http and https return false and stay in the
         * WebView unless openExternally is set, in which case a chooser opens them; tel: opens a
         * dialer chooser and mailto: is parsed into a SENDTO intent. Any other scheme returns
         * false and the WebView loads it itself.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (isHttpUrl(url)) {
                if (config.openExternally) {
                    Intent intent = viewIntent(url);
                    view.getContext().startActivity(Intent.createChooser(intent, ""));
                    return true;
                } else {
                    return false;
                }
            } else if (isTelUrl(url)) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                view.getContext().startActivity(Intent.createChooser(intent, ""));
                return true;
            } else if (isMailUrl(url)) {
                MailTo mailTo = MailTo.parse(url);
                Intent intent = mailIntent(mailTo.getTo(),
                        mailTo.getSubject(), mailTo.getBody(), mailTo.getCc());
                view.getContext().startActivity(Intent.createChooser(intent, ""));
                return true;
            }
            return false;
        }

        private boolean isHttpUrl(String url) {
            return url.startsWith("http:") || url.startsWith("https:");
        }

        private boolean isMailUrl(String url) {
            return url.startsWith("mailto:");
        }

        private boolean isTelUrl(String url) {
            return url.startsWith("tel:");
        }
    }
}
