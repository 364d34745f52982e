/*
 * Opens the terms list with no intent extras, taps the privacy link and checks that
 * UrlLoadingActivity was started for the backend's privacy page. The link comes from the branding
 * served by the backend, so the expected URL is built from the backend's base URL.
 */
package eu.syrelio.features.termslist;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import at.austrosoft.t4me.Holl_Inge.R;

import backend.Backend;

import eu.syrelio.TestViews;
import eu.syrelio.features.dataprivacy.UrlLoadingActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * The terms list shows the branding's legal links and opens the chosen one in the web page screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TermsListActivityTest {
    /**
     * Kept so the expected page URL can be built from the backend's base URL.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
        System.setProperty("base_url", backend.baseUrl());
    }

    @Test
    public void opensThePrivacyPolicyFromTheBranding() {
        TermsListActivity activity = Robolectric.buildActivity(TermsListActivity.class).setup().get();

        activity.findViewById(R.id.tc_list_links_dsgvo).performClick();

        Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(UrlLoadingActivity.class.getName(), opened.getComponent().getClassName());
        // TestViews.pageLoadedBy reads the page that the intent asks for; it must equal the
        // privacy page under the backend's base URL.
        assertEquals(backend.baseUrl() + "legal/datenschutz.html", TestViews.pageLoadedBy(opened));
    }
}
