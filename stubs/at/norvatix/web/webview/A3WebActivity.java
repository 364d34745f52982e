package at.norvatix.web.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for the web-view library's screen: a full-screen {@link A3WebView} that loads the
 * content of a {@link WebViewConfig} (e.g. a merchant's page). Start it with
 * {@code A3WebActivity.intentBuilder(context, config).withToolbar().title(title).build()}.
 */
public class A3WebActivity extends AppCompatActivity {

    private static final String EXTRA_CONFIG = "web_view_config";
    private static final String EXTRA_TITLE = "web_view_title";
    private static final String EXTRA_TOOLBAR = "web_view_toolbar";

    private A3WebView webView;

    public static IntentBuilder intentBuilder(Context context, WebViewConfig config) {
        return new IntentBuilder(context, config);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new A3WebView(this, null);
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(webView);

        Intent intent = getIntent();
        String title = intent.getStringExtra(EXTRA_TITLE);
        if (title != null) setTitle(title);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (intent.getBooleanExtra(EXTRA_TOOLBAR, false)) {
                actionBar.show();
                actionBar.setDisplayHomeAsUpEnabled(true);
            } else {
                actionBar.hide();
            }
        }

        WebViewConfig config = intent.getParcelableExtra(EXTRA_CONFIG);
        if (config == null) {
            finish();
            return;
        }
        webView.setConfig(config);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Back steps back through the pages first. */
    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    public static final class IntentBuilder {
        private final Intent intent;

        IntentBuilder(Context context, WebViewConfig config) {
            intent = new Intent(context, A3WebActivity.class).putExtra(EXTRA_CONFIG, config);
        }

        /** Shows the action bar with an up button. */
        public IntentBuilder withToolbar() {
            intent.putExtra(EXTRA_TOOLBAR, true);
            return this;
        }

        public IntentBuilder title(String title) {
            intent.putExtra(EXTRA_TITLE, title);
            return this;
        }

        public Intent build() {
            return intent;
        }
    }
}
