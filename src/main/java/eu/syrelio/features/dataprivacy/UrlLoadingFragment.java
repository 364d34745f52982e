/*
 * Loads one URL from the fragment arguments into a WebView with JavaScript on, and hides the
 * progress bar once the page finishes or an error is reported. The view is inflated and the load
 * started in onCreateView, so the client below runs only after both views have been looked up.
 */
package eu.syrelio.features.dataprivacy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import at.austrosoft.t4me.Holl_Inge.R;

public class UrlLoadingFragment extends Fragment {
    private WebView webView;
    private ProgressBar progressBar;

    /**
     * The URL travels in the arguments bundle so it survives fragment recreation.
     */
    public static UrlLoadingFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);

        UrlLoadingFragment fragment = new UrlLoadingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Both callbacks only hide the progress bar, and nothing here shows it again, so later
     * navigation inside the page runs without a spinner.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            progressBar.setVisibility(View.GONE);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_data_privacy, container, false);
        webView = view.findViewById(R.id.web);
        progressBar = view.findViewById(R.id.progress);
        loadContent();
        return view;
    }

    private void loadContent() {
        String url = getArguments().getString("url");
        // The client is set before loadUrl so that the first page's finish or error event reaches
        // it.
        webView.setWebViewClient(webViewClient);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
    }
}
