package eu.syrelio.services.play.messaging

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import javax.inject.Inject
import app.messaging.ComponentProvider
import app.messaging.TokenListener

class MessagingService : FirebaseMessagingService() {

    @Inject
    lateinit var callback: TokenListener

    /**
     * Injection happens here because callback is lateinit and the message and token callbacks
     * below read it; the application context must implement ComponentProvider
     * or the cast throws.
     */
    override fun onCreate() {
        super.onCreate()
        (applicationContext as ComponentProvider).component().provide().handle(this)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        callback.onData(RemoteMessageWrapper(remoteMessage))
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // The token is tagged with its source, "firebase", before it reaches the listener.
        callback.onToken(token, "firebase")
    }
}
