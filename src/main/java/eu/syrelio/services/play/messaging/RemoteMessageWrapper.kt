/*
 * Adapts a Firebase message to the MessageData interface by delegating both getters on each call;
 * the collapse key may be null.
 */
package eu.syrelio.services.play.messaging

import app.messaging.MessageData
import com.google.firebase.messaging.RemoteMessage

/**
 * Hands a received Firebase message to the app's listener as plain MessageData.
 */
class RemoteMessageWrapper(private val remoteMessage: RemoteMessage) : MessageData {
    override fun getData(): Map<String, String> = remoteMessage.data

    override fun getCollapseKey(): String? = remoteMessage.collapseKey
}
