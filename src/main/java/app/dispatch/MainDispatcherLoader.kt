/*
 * Builds one dispatcher for the main looper when the object is initialized, wrapping a handler
 * made asynchronous where the platform allows; any failure leaves the field null. The
 * createHandler extension picks the route: on API 28 and later it calls Handler.createAsync by
 * reflection, below that it tries a three-argument constructor with the async flag set, falling
 * back to a plain Handler.
 */
package app.dispatch

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

/**
 * Creates the dispatcher for the main looper, or null if that fails.
 */
object MainDispatcherLoader {

    @JvmField
    val mainDispatcher: MainDispatcherBase? = runCatching {
        HandlerContext(
            Looper.getMainLooper().createHandler(isAsync = true)
        )
    }.getOrNull()

    @Volatile
    private var choreographer: Choreographer? = null

    @JvmStatic
    fun Looper.createHandler(isAsync: Boolean): Handler {
        return if (isAsync) {
            if (Build.VERSION.SDK_INT >= 28) {
                // createAsync is static, so the reflective invoke takes null as its receiver.
                Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, this) as Handler
            } else {
                try {
                    Handler::class.java.getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        Boolean::class.java
                    ).newInstance(this, null, true)
                } catch (e: NoSuchMethodException) {
                    // Hidden constructor absent, fall back to a regular handler
                    Handler(this)
                }
            }
        } else {
            Handler(this)
        }
    }
}
