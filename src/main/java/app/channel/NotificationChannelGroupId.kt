/*
 * Validation runs in init, so copy() checks new values as well.
 */
package app.channel

/**
 * Id of a notification channel group; never empty (checked by ChannelGroupIdKt.validate).
 */
data class NotificationChannelGroupId(val string: String) {
    init {
        ChannelGroupIdKt.validate(string)
    }
}
