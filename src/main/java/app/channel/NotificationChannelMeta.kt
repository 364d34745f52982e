/*
 * Describes one notification channel to register: its id, string-resource name and description,
 * importance level and optional group.
 */
package app.channel

import androidx.annotation.StringRes

internal data class NotificationChannelMeta(
        val id: NotificationChannelId,
        @StringRes
        val name: Int,
        @StringRes
        val description: Int,
        val importance: Int,
        val groupId: NotificationChannelGroupId?
)
