/*
 * Turns PushData into a posted notification. show drops background-only pushes while the app is in
 * the foreground and picks a channel by action. It derives a tag and an id so that order-related
 * pushes share one slot per order, sets an expiry timeout and attaches a tap intent from
 * buildContentIntent. Pushes with an image are handed to ImageNotifier, which posts under the same
 * tag and id; all others are posted at once.
 */
package push;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import at.austrosoft.t4me.Holl_Inge.R;

import app.channel.NotificationChannels;

import kotlin.collections.SetsKt;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import eu.syrelio.api.model.dialog.PushData;
import eu.syrelio.api.model.dialog.PushType;
import eu.syrelio.features.maps.MapsActivity;

import kotlin.jvm.internal.Intrinsics;

import java.time.OffsetDateTime;
import java.time.temporal.ChronoUnit;
import java.util.concurrent.TimeUnit;

import kotlin.NoWhenBranchMatchedException;

import kotlin.text.StringsKt;

import util.AppVisibility;

public final class PushNotifier {
    private final Context context;
    private final NotificationChannels channelManager;
    private final NotificationManagerCompat compatManager;

    public PushNotifier(Context context, NotificationChannels notificationChannelManager) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(notificationChannelManager, "notificationChannelManager");
        this.context = context;
        this.channelManager = notificationChannelManager;
        NotificationManagerCompat from = NotificationManagerCompat.from(context);
        Intrinsics.checkNotNullExpressionValue(from, "from(context)");
        this.compatManager = from;
    }

    private PendingIntent buildContentIntent(PushData pushData) {
        Intent intent = null;
        String parameter = pushData.getParameter();
        String id = pushData.getMbaccount();
        Integer numericId = StringsKt.toIntOrNull(pushData.getId());
        // Uses the same rule as the non-trip notification id: "57" gives 57, while a non-numeric
        // id uses its hashCode, which keeps the tap intents of different pushes apart.
        int requestCode = numericId != null ? numericId.intValue() : pushData.getId().hashCode();
        switch (pushData.getAction()) {
            case SHOW_DIALOG:
                break;

            case ORDER_DETAIL:
                // Order actions need a parameter; a null one throws NullPointerException here, so
                // nothing is posted for that push.
                Intrinsics.checkNotNull(parameter);
                intent = MapsActivity.Companion.newOrderHistoryIntent(this.context, parameter);
                break;

            case RATE_ORDER:
                Intrinsics.checkNotNull(parameter);
                intent = MapsActivity.Companion.newRatingIntent(this.context, parameter, false);
                break;

            case UPDATE_ORDER:
                Intrinsics.checkNotNull(parameter);
                intent = MapsActivity.Companion.newOrderIntent(this.context, parameter);
                break;

            case PAY:
                intent = MapsActivity.Companion.newPaymentIntent(this.context);
                break;

            default:
                FirebaseCrashlytics.getInstance().recordException(new IllegalArgumentException("Unknown type " + pushData.getAction()));
                break;
        }

        // SHOW_DIALOG and unknown actions open the default screen.
        if (intent == null) {
            intent = MapsActivity.Companion.newIntent(this.context);
        }
        // The account from "mbaccount" is passed along as user_id and may be null.
        intent.putExtra("user_id", id);
        Intrinsics.checkNotNullExpressionValue(intent, "intent.putExtra(MapsActi\u2026ty.EXTRA_USER_ID, userId)");
        // FLAG_CANCEL_CURRENT discards an earlier intent with the same request code so that the
        // new extras apply; FLAG_IMMUTABLE is added only from API 23, where it exists.
        int flags = PendingIntent.FLAG_CANCEL_CURRENT;
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.getActivity(this.context, requestCode, intent, flags);
    }

    public void show(PushData pushData) {
        String channelId;
        Intrinsics.checkNotNullParameter(pushData, "pushData");
        // Returns before any channel or notification work, so these pushes never appear while the
        // app is visible.
        if (pushData.getBackgroundOnly() && AppVisibility.isAppInForeground(this.context)) return;

        // Channels are set up on every push so that the chosen channel id exists before the
        // notification is posted.
        this.channelManager.setUpChannels();

        switch (pushData.getAction()) {
            case SHOW_DIALOG:
                channelId = NotificationChannels.Companion.getNewsChannelId().getString();
                break;

            case UPDATE_ORDER:
            case PAY:
            case ORDER_DETAIL:
                channelId = NotificationChannels.Companion.getOrderUpdateChannelId().getString();
                break;

            case RATE_ORDER:
                channelId = NotificationChannels.Companion.getRatingChannelId().getString();
                break;

            default:
                // Reached only for action values other than the five handled above.
                throw new NoWhenBranchMatchedException();
        }

        // The four order-related actions count as trip notifications; SHOW_DIALOG is the only one
        // that does not.
        boolean isTripNotification = SetsKt.setOf(
                new PushType[]{PushType.UPDATE_ORDER, PushType.RATE_ORDER, PushType.ORDER_DETAIL, PushType.PAY})
            .contains(pushData.getAction());

        // Make sure trip notification id is always the same
        int notificationId = (isTripNotification) ? R.id.notification_update_order : StringsKt.toIntOrNull(
            pushData.getId()) != null ? StringsKt.toIntOrNull(pushData.getId()) : pushData.getId().hashCode();

        // Trip notifications are tagged by their parameter, falling back to the push id
        String tag = isTripNotification ? (pushData.getParameter() != null ? pushData.getParameter() : pushData
            .getId()) : pushData.getId();

        // An earlier notification for the same order (same tag and the shared id) is removed
        // first, so at most one is shown per order.
        if (isTripNotification) this.compatManager.cancel(tag, R.id.notification_update_order);

        PendingIntent contentIntent = buildContentIntent(pushData);
        OffsetDateTime expireDate = pushData.getExpireDate();
        Long timeToLive = null;

        if (expireDate != null) {
            // Milliseconds from now until expiry; the value is negative if the push has already
            // expired.
            timeToLive = OffsetDateTime.now().until(expireDate, ChronoUnit.MILLIS);
        }

        NotificationCompat.Builder displayNotificationBuilder = new NotificationCompat.Builder(this.context, channelId).setSmallIcon(
            R.drawable.ic_notification).setContentTitle(pushData.getTitle()).setContentText(
            pushData.getText());

        if (timeToLive != null) {
            // The timeout is at least 60 seconds: an expiry 10 seconds away gives 60000 ms, an
            // expiry already past also gives 60000, and an expiry 5 minutes away gives 300000.
            displayNotificationBuilder.setTimeoutAfter(
                    Math.max(TimeUnit.SECONDS.toMillis(60L), timeToLive));
        }

        // Auto-cancel removes the notification when it is tapped, and BigTextStyle lets long text
        // expand.
        displayNotificationBuilder = displayNotificationBuilder.setAutoCancel(true)
            .setStyle(new NotificationCompat.BigTextStyle()).setContentIntent(contentIntent);

        Intrinsics.checkNotNullExpressionValue(displayNotificationBuilder, "Builder(context, channel\u2026tentIntent(contentIntent)");

        String image = pushData.getImage();

        // Without an image the notification is posted at once; with one, ImageNotifier posts it
        // after the bitmap loads or after one second, whichever comes first.
        if (image == null) {
            Notification displayNotification = displayNotificationBuilder.build();
            Intrinsics.checkNotNullExpressionValue(displayNotification, "displayNotificationBuilder.build()");
            this.compatManager.notify(tag, notificationId, displayNotification);
        } else
            new ImageNotifier(this.context, tag, notificationId).show(displayNotificationBuilder, image);
    }
}
