/*
 * Posts a notification that may gain a large icon loaded by Glide. show builds the notification
 * with a delete intent and then races two paths on a main-thread handler. If the bitmap arrives
 * first, the pending post is dropped and the notification is posted with the icon. If one second
 * passes first, the plain notification is posted and a receiver is registered so that dismissing
 * it stops the image load. Both paths post under the same tag and id, so a late bitmap replaces
 * the plain notification in place.
 */
package push;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import org.jetbrains.annotations.Nullable;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public final class ImageNotifier {
    private final Context context;
    private final String tag;
    private final int notificationId;
    private final Handler handler;
    private final NotificationManagerCompat notificationManager;
    /**
     * Broadcast action that is unique per notification id, so for id 7 it ends in
     * ".cancel_notification/7" and receivers for different notifications don't react to each
     * other's dismissals.
     */
    private final String cancelAction;

    public ImageNotifier(Context context, String tag, int notificationId) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(tag, "tag");
        this.context = context;
        this.tag = tag;
        this.notificationId = notificationId;
        // Bound to the main looper so the delayed fallback and its removal use the same queue;
        // removing with a null token clears only this handler's own callbacks.
        this.handler = new Handler(Looper.getMainLooper());
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        Intrinsics.checkNotNullExpressionValue(manager, "from(context)");
        this.notificationManager = manager;
        this.cancelAction = context.getPackageName() + ".cancel_notification/" + notificationId;
    }

    /**
     * Called when the bitmap is ready, so the one-second fallback can't post the plain version
     * after the icon version.
     */
    private void clearPending() {
        timber.log.Timber.d("Clear post notification message");
        handler.removeCallbacksAndMessages(null);
    }

    private android.app.PendingIntent createCancelIntent() {
        Intent cancelIntent = new Intent(cancelAction);
        // FLAG_UPDATE_CURRENT reuses an existing intent with the same request code; FLAG_IMMUTABLE
        // is added only from API 23, where the flag exists. The notification id is the request
        // code, which keeps the delete intents of different notifications apart.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.getBroadcast(context, notificationId, cancelIntent, flags);
    }

    /**
     * Runs as the one-second fallback; the cancel receiver is registered before notify so that a
     * dismissal right after posting is still caught.
     */
    private static final void postPendingNotification(ImageNotifier imageNotifier, BitmapTarget notificationIconTarget, Notification displayNotification) {
        Intrinsics.checkNotNullParameter(imageNotifier, "this$0");
        Intrinsics.checkNotNullParameter(notificationIconTarget, "$notificationIconTarget");
        Intrinsics.checkNotNullParameter(displayNotification, "$displayNotification");
        imageNotifier.registerCancelReceiver(notificationIconTarget, imageNotifier.cancelAction);
        imageNotifier.notificationManager.notify(imageNotifier.tag, imageNotifier.notificationId, displayNotification);
    }

    // Stops loading the image once the cancel action is broadcast
    private void registerCancelReceiver(BitmapTarget target, String action) {
        // Unregisters itself after the first broadcast, so each fallback post handles exactly one
        // dismissal.
        BroadcastReceiver cancelReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context2, @Nullable Intent intent) {
                Intrinsics.checkNotNullParameter(context2, "context2");
                timber.log.Timber.d("Cancelled - Clear load for image");
                // Clearing the target cancels a load still in progress, so no icon is applied to a
                // notification the user has already removed.
                com.bumptech.glide.Glide.with(ImageNotifier.this.context).clear(target);
                ImageNotifier.this.context.unregisterReceiver(this);
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(action);
        context.registerReceiver(cancelReceiver, filter);
    }

    public void show(final androidx.core.app.NotificationCompat.Builder notificationBuilder, String image) {
        Intrinsics.checkNotNullParameter(notificationBuilder, "notificationBuilder");
        Intrinsics.checkNotNullParameter(image, "image");
        // The delete intent is set before the first build, so both the plain version and the icon
        // version broadcast the cancel action when dismissed.
        final Notification displayNotification = notificationBuilder.setDeleteIntent(createCancelIntent()).build();
        Intrinsics.checkNotNullExpressionValue(displayNotification, "notificationBuilder\n    …t())\n            .build()");
        Function1<Bitmap, Unit> bitmapLoadedCallback = new Function1<Bitmap, Unit>() {
            @Override
            public Unit invoke(Bitmap bitmap) {
                showWithImage(bitmap);
                return Unit.INSTANCE;
            }

            public final void showWithImage(Bitmap bitmap) {
                Intrinsics.checkNotNullParameter(bitmap, "resource");
                clearPending();
                // setOnlyAlertOnce keeps sound and vibration from repeating when this replaces a
                // plain notification that is already shown.
                Notification displayNotification = notificationBuilder.setLargeIcon(bitmap).setOnlyAlertOnce(true).build();
                Intrinsics.checkNotNullExpressionValue(displayNotification, "notificationBuilder\n    …\n                .build()");
                notificationManager.notify(tag, notificationId, displayNotification);
            }
        };
        final BitmapTarget target = new BitmapTarget(context, bitmapLoadedCallback);
        // Without the image after one second, the notification is shown as it is
        Runnable pendingNotificationRequest = new Runnable() {
            @Override
            public void run() {
                postPendingNotification(ImageNotifier.this, target, displayNotification);
            }
        };
        // Queued before the load starts, so clearPending in the bitmap callback always finds the
        // fallback to remove, however quickly the image arrives.
        handler.postDelayed(pendingNotificationRequest, TimeUnit.SECONDS.toMillis(1));
        com.bumptech.glide.Glide.with(context).asBitmap().load(image).centerCrop().dontAnimate().into(target);
    }

    /**
     * Glide target sized to the platform's large notification icon dimensions. It hands each ready
     * bitmap to the callback and keeps no reference to it.
     */
    private static final class BitmapTarget extends com.bumptech.glide.request.target.CustomTarget<Bitmap> {
        private final Function1<Bitmap, Unit> loadingDone;

        public BitmapTarget(Context context, Function1<? super Bitmap, Unit> loadingDone) {
            super(context.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_width),
                context.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_height));
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(loadingDone, "loadingDone");
            this.loadingDone = (Function1<Bitmap, Unit>) loadingDone;
        }

        @Override
        public void onLoadCleared(@Nullable Drawable drawable) {
        }

        @Override
        public void onResourceReady(Bitmap resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
            Intrinsics.checkNotNullParameter(resource, "resource");
            loadingDone.invoke(resource);
        }
    }
}
