/*
 * Builds the settings rows in onCreate: each permission item inflates its own row into the
 * container, and then a language row is added below them by hand. onResume asks every item to
 * refresh its status text, so the items list is what ties the two steps together.
 */
package eu.syrelio.features.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import app.activity.BaseActivity2;
import app.binding.SimpleSettingItemBinding;
import at.austrosoft.t4me.Holl_Inge.R;
import eu.syrelio.features.settings.locale.ChangeLocaleActivity;
import settings.SettingsItem;
import settings.permission.LocationPermissionItemFactory;
import settings.permission.NotificationPermissionItemFactory;

/**
 * The settings screen: the location and notification permission rows, which show the current
 * state and ask for or open the system settings on a tap, and the way to the language screen.
 */
public class SettingsActivity extends BaseActivity2 {
    private final List<SettingsItem> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setupToolbar();

        // The rows register their permission launchers when made, which must happen before the
        // activity starts.
        items.add(LocationPermissionItemFactory.newInstance(this));
        items.add(NotificationPermissionItemFactory.newInstance(this));

        ViewGroup container = findViewById(R.id.settingsContainer);
        for (SettingsItem item : items) {
            // Rows are added in list order, so the location row sits above the notification row.
            item.inflateInto(container);
        }

        // Attached to the container directly, so it lands after the permission rows.
        SimpleSettingItemBinding language = SimpleSettingItemBinding.inflate(LayoutInflater.from(this), container, true);
        language.titleView.setText(R.string.settings_language);
        // The caption is the configured locale's name in the device's default language, for
        // example "German (Austria)" when the default is English.
        language.captionView.setText(getResources().getConfiguration().locale.getDisplayName());
        language.containerLayout.setOnClickListener(v -> startActivity(new Intent(this, ChangeLocaleActivity.class)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A permission may have changed in the system settings while the screen was away.
        for (SettingsItem item : items) {
            item.updateStatusText();
        }
    }
}
