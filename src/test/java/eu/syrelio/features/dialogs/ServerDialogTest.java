/*
 * Checks one whole flow against the test backend: a dialog is stored there for a user, that user
 * signs in, and the main screen is built. The test polls until the dialog fragment appears and
 * clicks its positive button. It then expects a started chooser that wraps a view intent for the
 * link, and it expects the backend to record YES as that user's answer.
 */
package eu.syrelio.features.dialogs;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;


import backend.Backend;

import eu.syrelio.TestUser;
import eu.syrelio.TestViews;
import eu.syrelio.features.maps.MapsActivity;


import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * When the app comes to the foreground, a dialog the server holds for the user opens; its YES runs
 * the dialog's action and is answered to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerDialogTest {
    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        // Runs once for the class, and the base URL goes into the base_url system property before
        // any activity is built.
        backend = Backend.start();
        System.setProperty("base_url", backend.baseUrl());
    }

    @Test
    public void showsTheServerDialogAndRunsItsAction() throws Exception {
        String link = backend.baseUrl() + "legal/agb.html";
        // The returned id is the key used at the end to read this user's answer back from the
        // backend.
        String id = backend.addDialog("Neue AGB", "Bitte lesen Sie die neuen AGB.", null, "OPEN_LINK", link);
        TestUser.signIn("dialog@example.com");

        MapsActivity screen = Robolectric.buildActivity(MapsActivity.class).setup().get();
        DialogFragment shown = null;
        // Polls up to 100 times with 50 ms sleeps, about five seconds, because the dialog shows up
        // asynchronously. If it never shows, shown stays null and requireDialog on the next line
        // throws a NullPointerException.
        for (int i = 0; i < 100 && shown == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            shown = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("dialog_dialog");
        }
        AlertDialog dialog = (AlertDialog) shown.requireDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // Other activities may be started before the chooser, so the loop drains started intents
        // until the ACTION_CHOOSER one. The link's own view intent sits inside it as EXTRA_INTENT.
        Intent chooser = Shadows.shadowOf(screen).getNextStartedActivity();
        while (!Intent.ACTION_CHOOSER.equals(chooser.getAction())) chooser = Shadows.shadowOf(screen).getNextStartedActivity();
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(link, view.getDataString());
        // The answer reaches the backend later than the click, so the test waits for it before
        // comparing.
        TestViews.waitFor(() -> backend.dialogAnswer("dialog@example.com", id) != null);
        assertEquals("YES", backend.dialogAnswer("dialog@example.com", id));
    }
}
