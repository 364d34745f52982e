/*
 * Creates the messaging service and hands it a RemoteMessage built from a data bundle. It then
 * checks the first posted notification: its title comes from the title field, and its content
 * PendingIntent targets MapsActivity. The message arrives by a direct call to onMessageReceived,
 * so no Firebase connection is involved.
 */
package eu.syrelio.services.play.messaging;

import static org.junit.Assert.assertEquals;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import backend.Backend;

import com.google.firebase.messaging.RemoteMessage;

import eu.syrelio.features.maps.MapsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * A push message becomes the notification that PushNotifier builds, opening the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagingServiceTest {
    @BeforeClass
    public static void startBackend() {
        System.setProperty("base_url", Backend.start().baseUrl());
    }

    @Test
    public void pushBecomesANotificationThatOpensTheMainScreen() {
        MessagingService service = Robolectric.buildService(MessagingService.class).create().get();
        // The message's data fields as string pairs; only the title shows up in the assertions
        // below.
        Bundle data = new Bundle();
        data.putString("id", "7");
        data.putString("action", "SHOW_DIALOG");
        data.putString("title", "Hello");
        data.putString("text", "A message from the taxi centre");

        // RemoteMessage's public constructor takes the raw bundle.
        service.onMessageReceived(new RemoteMessage(data));

        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // get(0) needs at least one notification; an empty list throws IndexOutOfBoundsException.
        Notification notification = Shadows.shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Hello", notification.extras.getString(Notification.EXTRA_TITLE));
        // Robolectric's shadow keeps the intent the PendingIntent was made from, so the target
        // screen can be read without sending it.
        Intent opens = Shadows.shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MapsActivity.class.getName(), opens.getComponent().getClassName());
    }
}
