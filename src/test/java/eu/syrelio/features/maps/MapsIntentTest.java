/*
 * Drives the main screen through the two ways an outside intent reaches it, against a backend
 * started once for the class. The link test first checks that the package manager resolves the
 * VIEW intent to MapsActivity. It then launches the activity with that intent and waits for the
 * trip's pickup text. The push test feeds a message into the messaging service and launches the
 * main screen with the intent saved in the posted notification. It then checks which activity that
 * screen starts next and with which order id.
 */
package eu.syrelio.features.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import backend.Backend;

import com.google.firebase.messaging.RemoteMessage;

import eu.syrelio.TestUser;
import eu.syrelio.TestViews;
import eu.syrelio.features.menu.history.list.HistoryListActivity;
import eu.syrelio.services.play.messaging.MessagingService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import at.austrosoft.t4me.Holl_Inge.R;

/**
 * Intents that open the main screen reach the user's map fragment: an order link (the manifest's
 * VIEW filter) shows the link's trip, a push notification's intent opens what the push names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MapsActivityTest.NoGeocoderService.class)
public class MapsIntentTest {
    @BeforeClass
    public static void startBackend() {
        // The backend's address is put into the base_url property once, before any test in the
        // class builds an activity.
        System.setProperty("base_url", Backend.start().baseUrl());
    }

    @Test
    public void anOrderLinkShowsItsTrip() {
        TestUser.signIn("link@example.com");
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("t4me://order?dep_lat=48.20849&dep_lng=16.37314&dst_lat=48.18521&dst_lng=16.37606"));
        // Resolving through the package manager exercises the manifest's intent filter, which
        // buildActivity on the next line would bypass, since it instantiates MapsActivity
        // directly.
        assertEquals(MapsActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, 0).activityInfo.name);

        MapsActivity activity = Robolectric.buildActivity(MapsActivity.class, link).setup().get();

        TestViews.waitFor(() -> TestViews.withText(activity.getWindow().getDecorView(), "Am Hauptbahnhof 1") != null);
        // the link names its pickup, so DeepLinkResolutionFragment shows the trip for taking over
        assertNotNull(activity.findViewById(R.id.destination_container));
    }

    @Test
    public void aPushNotificationOpensTheRideItNames() {
        String userId = TestUser.signIn("push@example.com").getUserId();
        Bundle data = new Bundle();
        data.putString("id", "8");
        data.putString("action", "ORDER_DETAIL");
        data.putString("parameter", "4711");
        data.putString("mbaccount", userId);
        data.putString("title", "Your ride");
        data.putString("text", "The receipt is ready");
        // The bundle becomes the push payload, and the test reads only the first notification
        // posted. The parameter 4711 is the order id that must arrive as the order_id extra below.
        Robolectric.buildService(MessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
        Notification notification = Shadows.shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class))
                .getAllNotifications().get(0);

        // The notification's content is a PendingIntent, and its saved intent is what a tap on the
        // notification would deliver to the main screen.
        MapsActivity activity = Robolectric.buildActivity(MapsActivity.class,
                Shadows.shadowOf(notification.contentIntent).getSavedIntent()).setup().get();

        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        while (next != null && next.getComponent() == null) next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(HistoryListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("4711", next.getStringExtra("order_id"));
    }
}
