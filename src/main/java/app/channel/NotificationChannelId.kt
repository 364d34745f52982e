/*
 * Every construction, copy() included, passes through ChannelIdKt.validate in init.
 */
package app.channel

/**
 * Id of a notification channel; never empty (checked by ChannelIdKt.validate).
 */
data class NotificationChannelId(val string: String) {
    init {
        ChannelIdKt.validate(string)
    }
}
