/*
 * Sets the backend's minimum version far above the app's own before the URL reaches the app. It
 * then builds an ordinary screen and checks that the screen starts the update screen and finishes
 * itself. The update screen is then built from that intent and must show its root view.
 */
package eu.syrelio.features.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import at.austrosoft.t4me.Holl_Inge.R;

import backend.Backend;

import eu.syrelio.features.termslist.TermsListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * When the branding asks for a newer app version than this one, the next screen that starts gives
 * way to the update screen.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateActivityTest {
    @BeforeClass
    public static void startBackend() {
        Backend backend = Backend.start();
        // 99.0.0 is higher than the app's version and is set before any screen starts, so the
        // first branding the app reads already demands an update.
        backend.setMinVersion("99.0.0");
        System.setProperty("base_url", backend.baseUrl());
    }

    @Test
    public void aTooOldAppOpensTheUpdateScreen() {
        // Any screen serves here; this one needs no extras.
        TermsListActivity screen = Robolectric.buildActivity(TermsListActivity.class).setup().get();

        Intent opened = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(UpdateActivity.class.getName(), opened.getComponent().getClassName());
        // The outdated screen must finish itself after starting the update screen.
        assertTrue(screen.isFinishing());

        // Robolectric's package manager knows no icon unless one is set
        Shadows.shadowOf(screen.getPackageManager()).setApplicationIcon(screen.getPackageName(), new ColorDrawable());
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, opened).setup().get();
        // A visible root shows that the update screen built its layout with the icon set above.
        assertEquals(View.VISIBLE, update.findViewById(R.id.root).getVisibility());
    }
}
