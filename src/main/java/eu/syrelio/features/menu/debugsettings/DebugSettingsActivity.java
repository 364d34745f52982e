/*
 * Provides a debug screen for overriding the server base URL, host and port, and for resetting the
 * app. onCreate builds the binding, then initViews fills each field from stored values and
 * attaches a watcher that writes every edit straight back. Two PaymentRepository objects are used:
 * one created locally for the editable overrides, and one taken from the active user component.
 * The reset path clears the second one together with the cache and the stored user, then restarts
 * the process.
 */
package eu.syrelio.features.menu.debugsettings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import at.austrosoft.t4me.Holl_Inge.R;

import com.jakewharton.processphoenix.ProcessPhoenix;

import eu.syrelio.App;

import debugviews.DebugSettingsBinding;

import cleanup.CacheCleaner;

import app.activity.BaseActivity2;

import app.config.BrandingRepository;

import app.util.TextChangeListener;

import app.settings.Settings2;

import app.config.PaymentRepository;

public class DebugSettingsActivity extends BaseActivity2 {

    private DebugSettingsBinding binding;
    private PaymentRepository preferences;
    private PaymentRepository apiConfig;

    private void showVersion() {
        String version = "VERSION " + "12.5.5852 (5852)";
        binding.versionText.setText(version);
    }

    private void initViews() {
        preferences = new PaymentRepository(this);

        App application = App.getInstance();
        apiConfig = application.userManager.getActiveComponent().getPaymentStore();

        // Each field gets its text before its watcher is attached, so filling the form does not
        // trigger a write.
        binding.unsupportedInput.setText(apiConfig.getHeadQuarter());
        binding.unsupportedInput.addTextChangedListener(unsupportedWatcher);

        binding.baseUrlInput.setText(preferences.getBaseUrl());
        binding.baseUrlInput.addTextChangedListener(baseUrlWatcher);

        binding.portInput.setText(preferences.getPort());
        binding.portInput.addTextChangedListener(portWatcher);

        // An empty stored host falls back to the host of the base URL in effect, so the field never
        // shows blank just because no override exists.
        String host = preferences.getHost();
        if (TextUtils.isEmpty(host)) {
            host = android.net.Uri.parse(preferences.getBaseUrl()).getHost();
        }
        binding.hostInput.setText(host);
        binding.hostInput.addTextChangedListener(hostWatcher);
        binding.resetButton.setOnClickListener(this::onResetClick);

        showVersion();
    }

    /**
     * Clears the base URL and host on the component's repository and wipes the cache and stored
     * user. It then restarts the process through ProcessPhoenix so everything is rebuilt from the
     * cleared state.
     */
    public void resetAndRestart(Context context) {
        Settings2 settings = ((App) getApplication()).userManager.getActiveComponent().getUserStore();
        CacheCleaner cleaner = CacheCleaner.getInstance();

        apiConfig.setBaseUrl(null);
        apiConfig.setHost(null);
        cleaner.clear();
        settings.setUser(null);
        restartApp(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_settings);
        binding = new DebugSettingsBinding(this);
        initViews();
    }

    /**
     * Any edit of this field shows a toast and clears the host on the component's repository; the
     * typed text itself is not stored.
     */
    private TextChangeListener unsupportedWatcher = new TextChangeListener() {
        @Override
        public void onTextChanged(String text) {
            Toast.makeText(DebugSettingsActivity.this, "Not Supported", Toast.LENGTH_SHORT).show();
            apiConfig.setHost(null);
        }
    };

    private TextChangeListener hostWatcher = new TextChangeListener() {
        @Override
        public void onTextChanged(String text) {
            // An emptied field stores null rather than an empty string, the same rule the port
            // field follows.
            if (TextUtils.isEmpty(text)) {
                text = null;
            }
            preferences.setHost(text);
        }
    };

    private TextChangeListener baseUrlWatcher = new TextChangeListener() {
        @Override
        public void onTextChanged(String text) {
            // Keeps a trailing slash on the stored base URL: "api" is saved as "api/", while
            // "api/" is kept as is. An emptied field is saved as "/".
            if (!text.endsWith("/")) {
                text = text + "/";
            }
            preferences.setBaseUrl(text);
            // The reset button appears after a base URL or port edit; host edits leave it as it
            // is.
            binding.resetButton.setVisibility(View.VISIBLE);
        }
    };

    private TextChangeListener portWatcher = new TextChangeListener() {
        @Override
        public void onTextChanged(String text) {
            if (TextUtils.isEmpty(text)) {
                text = null;
            }
            preferences.setPort(text);
            binding.resetButton.setVisibility(View.VISIBLE);
        }
    };

    public static void restartApp(Context context) {
        ProcessPhoenix.triggerRebirth(context);
    }

    private void onResetClick(View view) {
        resetAndRestart(this);
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, DebugSettingsActivity.class);
    }
}
