/*
 * Follows the language row, the last child of settingsContainer, to the language list, chooses a
 * language and then a region. It checks three effects: the saved locale, a restart through
 * ProcessPhoenix, and a freshly built settings screen that runs in the new locale and names it in
 * its caption. clickRow finds rows by label; the list has children only after it is measured and
 * laid out by hand.
 */
package eu.syrelio.features.settings.locale;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import at.austrosoft.t4me.Holl_Inge.R;

import backend.Backend;

import com.jakewharton.processphoenix.ProcessPhoenix;

import common.LocaleUpdater;

import eu.syrelio.features.settings.SettingsActivity;

import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The settings' language row opens the language list; the chosen language and region are saved
 * and the app restarts in that locale.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeLocaleActivityTest {
    @BeforeClass
    public static void startBackend() {
        System.setProperty("base_url", Backend.start().baseUrl());
    }

    /**
     * Robolectric leaves this RecyclerView without a layout, so it is measured unconstrained and
     * laid out at 1000 by 5000 px; only rows that fit become children. The first row whose
     * localeLabel equals label is clicked, otherwise the test fails and names the label.
     */
    private static void clickRow(RecyclerView list, String label) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (label.equals(((TextView) row.findViewById(R.id.localeLabel)).getText().toString())) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }

    @Test
    public void savesTheLocaleAndRestartsInIt() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class)).setup().get();
        ViewGroup rows = settings.findViewById(R.id.settingsContainer);
        // The language row is the container's last child.
        rows.getChildAt(rows.getChildCount() - 1).performClick();
        Intent opened = Shadows.shadowOf(settings).getNextStartedActivity();
        ChangeLocaleActivity activity = Robolectric.buildActivity(ChangeLocaleActivity.class, opened).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);

        clickRow(list, "Deutsch");
        // After the language is chosen, the same list must offer the region row; clickRow lays the
        // list out again before it searches.
        clickRow(list, "Österreich");

        Locale austria = new Locale("de", "AT");
        // The language and region must be stored together as de-AT.
        assertEquals(austria, LocaleUpdater.savedLocale(activity));
        // The restart goes through ProcessPhoenix's activity; Robolectric only records that
        // intent, so nothing actually restarts.
        assertEquals(ProcessPhoenix.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A new settings screen plays the app after the restart and must take the locale from what
        // was saved.
        SettingsActivity restarted = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class)).setup().get();
        assertEquals(austria, restarted.getResources().getConfiguration().locale);
        ViewGroup restartedRows = restarted.findViewById(R.id.settingsContainer);
        // The last row's caption names the language with its region in brackets.
        assertEquals("Deutsch (Österreich)", ((TextView) restartedRows.getChildAt(restartedRows.getChildCount() - 1)
                .findViewById(R.id.caption)).getText().toString());
    }
}
