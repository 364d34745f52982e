/*
 * Looks up a web screen's toolbar, web view and progress bar in the activity's layout once, at
 * construction. The layout must already be set, since findViewById returns null for views it
 * cannot find.
 */
package app.web;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import at.austrosoft.t4me.Holl_Inge.R;

public class WebScreenViews {
    public final Toolbar toolbar;
    public final WebView webView;
    public final ProgressBar progressBar;

    public WebScreenViews(Activity activity) {
        toolbar = activity.findViewById(R.id.toolbar);
        webView = activity.findViewById(R.id.web);
        progressBar = activity.findViewById(R.id.progress);
    }
}
