/*
 * Boots the app under Robolectric against a locally started backend and checks what startup leaves
 * behind: branding loaded and cached on disk, dialing codes present, and notification channels
 * created. The base_url property is set in @BeforeClass, so it is already in place when
 * Robolectric creates the Application for the test method.
 */
package eu.syrelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;

import app.config.BrandingRepository;
import app.config.DialingCodesRepository;

import backend.Backend;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app starts against the backend: App.onCreate loads and caches the branding and the dialing
 * codes and creates the notification channels.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
        System.setProperty("base_url", backend.baseUrl());
    }

    @Test
    public void startsWithTheBackendsBrandingAndDialingCodes() {
        App app = (App) RuntimeEnvironment.getApplication();

        assertEquals("+43 1 40100", BrandingRepository.getInstance().blockingConfig().getPhoneNumber());
        // The branding file is looked for in a branding folder under the app's cache directory.
        assertTrue(new File(app.getCacheDir(), "branding/branding.json").exists());
        assertFalse(DialingCodesRepository.getInstance().getCodes().isEmpty());
        // Robolectric keeps the channels per application, so an empty list means startup created
        // none.
        assertFalse(app.getSystemService(NotificationManager.class).getNotificationChannels().isEmpty());
    }
}
