/*
 * Kotlin extensions: an Observable that registers a broadcast receiver for each subscriber and
 * removes it on dispose, and a helper that detaches a view's click handling.
 */
package util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import io.reactivex.Observable

/** The broadcasts matching [filter], while subscribed (the receiver is registered on subscribe). */
fun Context.broadcasts(filter: IntentFilter): Observable<Intent> = Observable.create { emitter ->
    val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = emitter.onNext(intent)
    }
    registerReceiver(receiver, filter)
    // The receiver is removed when its subscription is disposed. Nothing here completes the
    // stream, so it runs until disposed.
    emitter.setCancellable { unregisterReceiver(receiver) }
}

/** Takes the click listener off and makes the view not clickable. */
fun View.removeClickListener() {
    setOnClickListener(null)
    // setOnClickListener makes a view clickable even when the listener is null, so clickable is
    // reset after the call.
    isClickable = false
}
