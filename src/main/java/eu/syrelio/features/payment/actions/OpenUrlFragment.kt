/*
 * Loads a URL in a WebView and hands a result string from the page back to the activity.
 * newInstance stores the URL as a Parcelable argument. onViewCreated sets up two things. The first
 * is a WebViewClient that switches between the progress, error and web views. The second is a
 * JavaScript object named app, whose submitWebViewResult runs on the WebView's thread, checks that
 * the current page has the same origin as the start URI, blanks the page and publishes a
 * PromptStorage to the activity-scoped ActionResultViewModel. Back presses step through the
 * WebView history before they are passed on.
 */
package eu.syrelio.features.payment.actions

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.lifecycle.ViewModelProviders
import at.austrosoft.t4me.Holl_Inge.R
import logging.Logger
import webresult.ActionResultViewModel
import webresult.PromptStorage

class OpenUrlFragment : ActionFragment() {

    // ViewModel
    private lateinit var viewModel: ActionResultViewModel
    private lateinit var uri: Uri

    override fun onBackPressed(): Boolean {

        // Returns true only when the WebView used the press to go back a page; false leaves the
        // press to the caller.
        return if (requireView().findViewById<WebView>(R.id.web_view)!!.canGoBack()) {
            requireView().findViewById<WebView>(R.id.web_view)!!.goBack(); true
        } else {
            false
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProviders.of(requireActivity()).get(ActionResultViewModel::class.java)

        // Requires the uri argument that newInstance stores; if it is absent, the !! throws a
        // NullPointerException here.
        uri = arguments?.getParcelable("uri")!!

        ViewModelProviders.of(requireActivity()).get(ActionResultViewModel::class.java)

        val web = requireView().findViewById<WebView>(R.id.web_view)!!

        // JavaScript must be enabled so the page can call app.submitWebViewResult.
        web.settings.javaScriptEnabled = true
        web.webViewClient = PaymentWebViewClient()
        web.addJavascriptInterface(WebResultInterface(), "app")

        web.loadUrl(uri.toString())

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_open_url, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private inner class PaymentWebViewClient : WebViewClient() {

        /**
         * Remembers the URL whose load reported an error, so the matching onPageFinished does not
         * replace the error view with the web view.
         */
        private var lastFailingUrl: String? = null
        override fun onPageFinished(view: WebView, url: String) {

            super.onPageFinished(view, url)
            Logger.INSTANCE.log("PSD Url Finished ")
            if (isAdded && !isRemoving) {
                // Also skips about:blank, which submitWebViewResult loads after a result, so the
                // web view is not shown again.
                if ((lastFailingUrl != null) && (lastFailingUrl == url) || (url == "about:blank")) {
                    lastFailingUrl = null
                    return
                }
                showWebView();
            }
        }


        /**
         * Ignored once the fragment is detached or being removed, because showErrorView needs
         * requireView.
         */
        override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
            if (isAdded && !isRemoving) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                lastFailingUrl = failingUrl
                showErrorView(failingUrl)
            }
        }

    }

    // JavaScrtipt Client
    inner class WebResultInterface {

        @JavascriptInterface
        fun submitWebViewResult(code: String) {
            Logger.INSTANCE.log("PSD Result $code")
            // JavaScript interface calls arrive on a background thread, so view access is posted
            // to the WebView's thread.
            requireView().findViewById<WebView>(R.id.web_view)!!.post {

                val currentUrl = requireView().findViewById<WebView>(R.id.web_view)!!.url ?: return@post
                // A result from a page whose scheme, host or port differs from the start URI is
                // dropped, as is a call made when no URL is loaded.
                if (!isSameOrigin(Uri.parse(currentUrl))) return@post

                // Blanking the page before publishing ends interaction with it; the onPageFinished
                // that follows for about:blank is skipped.
                requireView().findViewById<WebView>(R.id.web_view)!!.loadUrl("about:blank")

                viewModel.result.setValue(
                    PromptStorage(
                        uri = uri,
                        result = code
                    )
                )
            }
        }
    }

    private fun showErrorView(url: String) {
        requireView().findViewById<ProgressBar>(R.id.progress)!!.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.error)!!.visibility = View.VISIBLE
        requireView().findViewById<WebView>(R.id.web_view)!!.visibility = View.GONE

        val reloadButton = requireView().findViewById<Button>(R.id.retry)!!

        reloadButton.setOnClickListener {
            reloadUrl(url, it)
        }

    }

    private fun showWebView() {
        requireView().findViewById<ProgressBar>(R.id.progress)!!.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.error)!!.visibility = View.GONE
        requireView().findViewById<WebView>(R.id.web_view)!!.visibility = View.VISIBLE
    }

    /**
     * Scheme and host are compared without regard to case, and the port exactly, so an explicit
     * port never matches an omitted one, which Uri reports as -1.
     */
    private fun isSameOrigin(other: Uri): Boolean =
        other.scheme.equals(uri.scheme, ignoreCase = true) &&
            other.host.equals(uri.host, ignoreCase = true) &&
            other.port == uri.port

    /**
     * Reloads the URL that failed; the error view stays visible until a later onPageFinished calls
     * showWebView.
     */
    private fun reloadUrl(url: String, view: View) {
        requireView().findViewById<WebView>(R.id.web_view)!!.loadUrl(url)
    }


    companion object {

        /**
         * Creates an instance of this fragment that loads the given url in a WebView.
         */
        @JvmStatic
        fun newInstance(url: String): OpenUrlFragment {
            val uri = Uri.parse(url)
            return OpenUrlFragment().apply {
                // Reuses any existing arguments bundle and adds the parsed Uri under the key that
                // onViewCreated reads.
                arguments = (arguments ?: Bundle()).apply {
                    putParcelable("uri", uri)
                }
            }
        }
    }
}
