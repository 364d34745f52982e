/*
 * Follows a Custom Tab in a test: it takes the URL of the last started intent, requests it without
 * following redirects, expects a 302, and turns the Location header into a browsable VIEW intent.
 * That intent is resolved through the package manager against the manifest's filters, must land on
 * the calling activity's class, and comes back with that class set explicitly, so the test can
 * deliver it.
 */
package eu.syrelio;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.robolectric.Shadows;

/**
 * Plays the browser for the Custom Tab a screen started: fetches the tab's page from the backend
 * stand-in and resolves the link its redirect hands back through the manifest, as Android does.
 */
public final class TestBrowser {
    private TestBrowser() {
    }

    /** The return link of the tab the activity started last; it must reach the activity's own class. */
    public static Intent returnLink(Activity activity) throws IOException {
        // Robolectric's getNextStartedActivity removes the intent it returns, so a second call
        // sees the intent started before it.
        HttpURLConnection page = (HttpURLConnection) new URL(Shadows.shadowOf(activity).getNextStartedActivity().getDataString()).openConnection();
        page.setInstanceFollowRedirects(false);
        assertEquals(302, page.getResponseCode());
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(page.getHeaderField("Location"))).addCategory(Intent.CATEGORY_BROWSABLE);
        ActivityInfo target = activity.getPackageManager().resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY).activityInfo;
        assertEquals(activity.getClass().getName(), target.name);
        return link.setClassName(target.packageName, target.name);
    }
}
