/*
 * Registers the app's notification channels on Android O and later, and removes any channel the
 * app no longer declares. The companion holds a fixed list of three channel descriptions, two of
 * them in a shared trip group. setUpChannels creates that group, registers one channel per
 * description through createChannel, then deletes every existing channel whose id is not in the
 * list.
 */
package app.channel

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationChannelGroupCompat
import androidx.core.app.NotificationManagerCompat
import at.austrosoft.t4me.Holl_Inge.R

class NotificationChannels(private val context: Context) {

    companion object {

        private val tripGroupId = NotificationChannelGroupId("trip")

        val orderUpdateChannelId = NotificationChannelId("order_update")

        val ratingChannelId = NotificationChannelId("rating")

        val newsChannelId = NotificationChannelId("news")

        /**
         * Matches channels whose id equals no entry in channelMetas; setUpChannels deletes exactly
         * those.
         */
        private object UnlistedChannelPredicate : (NotificationChannel) -> Boolean {
            override fun invoke(channel: NotificationChannel): Boolean {
                // check whether app has registered the channel
                var isUnlisted = true
                for (meta in channelMetas) {
                    // Only the id string is compared, so a listed channel is kept whatever its
                    // current settings.
                    if (meta.id.string == channel.id) {
                        isUnlisted = false
                        break
                    }
                }
                return isUnlisted
            }
        }

        /**
         * Each entry becomes one channel on every setUpChannels call, and an id dropped from this
         * list has its channel deleted by the cleanup step there.
         */
        private val channelMetas = listOf(
            NotificationChannelMeta(
                orderUpdateChannelId,
                R.string.notification_channel_order_update_name,
                R.string.notification_channel_order_update_description,
                importance = NotificationManager.IMPORTANCE_HIGH,
                groupId = tripGroupId
            ),
            NotificationChannelMeta(
                ratingChannelId,
                R.string.notification_channel_rating_name,
                R.string.notification_channel_rating_description,
                importance = NotificationManager.IMPORTANCE_DEFAULT,
                groupId = tripGroupId
            ),
            NotificationChannelMeta(
                newsChannelId,
                R.string.notification_channel_news_name,
                R.string.notification_channel_news_description,
                importance = NotificationManager.IMPORTANCE_DEFAULT,
                groupId = null
            )
        )

    }

    private val notificationManager = NotificationManagerCompat.from(context)

    private fun createChannel(meta: NotificationChannelMeta) {
        // NotificationChannel only exists from API 26, so older devices skip creation entirely.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            return
        }

        val channelName = context.getString(meta.name)
        val channelDescription = context.getString(meta.description)
        val channel = NotificationChannel(meta.id.string, channelName, meta.importance).apply {
            description = channelDescription

            enableLights(false)

            // A null groupId, as for the news entry, leaves the channel outside any group.
            group = meta.groupId?.string

            lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            setShowBadge(true)
        }

        notificationManager.createNotificationChannel(channel)
    }

    fun setUpChannels() {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            return
        }

        val tripChannelGroup = NotificationChannelGroupCompat.Builder(tripGroupId.string).apply {
            setName(context.getString(R.string.notification_channel_group_trip_name))
            setDescription(context.getString(R.string.notification_channel_group_trip_description))
        }.build()

        // Created before the channels so the trip entries refer to a group that already exists.
        notificationManager.createNotificationChannelGroup(tripChannelGroup)

        for (meta in channelMetas) {
            createChannel(meta)
        }

        // Runs after creation; the predicate spares every listed id, so only channels this code
        // does not declare are removed.
        for (channel in notificationManager.notificationChannels.asSequence().filter(UnlistedChannelPredicate)) {
            notificationManager.deleteNotificationChannel(channel.id)
        }
    }

}
