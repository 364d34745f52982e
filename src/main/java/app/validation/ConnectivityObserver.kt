/*
 * Turns Android connectivity broadcasts into an RxJava Flowable of booleans. On subscribe,
 * connectionChanges emits the current state once, then registers a receiver that pushes a fresh
 * check on each broadcast. Cancelling downstream unregisters that receiver. connectionAvailable
 * narrows the stream to connected moments only. Both the initial emission and the receiver use the
 * companion check, which logs every result.
 */
package app.validation

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.disposables.Disposables
import logging.Logger

class ConnectivityObserver(private val context: Context) {


    /**
     * creates Event: Either Connectivity has change or has initially started
     * */
    fun connectionChanges(): Flowable<Boolean> =
        Flowable.create({ emitter: FlowableEmitter<Boolean> ->
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // an initial state value
            emitter.onNext(isNetworkConnected(connectivityManager))
            // If the subscriber cancelled during the initial emission, returning here skips
            // registration, so no receiver stays registered without a disposable to remove it.
            if(emitter.isCancelled) return@create

            val receiver = ConnectivityReceiver(
                emitter,
                connectivityManager
            )
            // BroadCastReceiver
            context.registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
            // remove when downstream cancels
            emitter.setDisposable(Disposables.fromAction {
                Logger.INSTANCE.log("receiver unregistered")
                context.unregisterReceiver(receiver)
            })
        }, BackpressureStrategy.LATEST)


    /* ----- public utility flow ----- */
    /** emits Unit whenever the network is reported as connected */
    fun connectionAvailable(): Flowable<Unit> =
        connectionChanges()
            .filter { it }           // only “online”
            .map { }            // map → Unit

    companion object {
        private fun isNetworkConnected(cm: ConnectivityManager): Boolean {
            val activeNetworkInfo: NetworkInfo? = cm.activeNetworkInfo
            // A null active network info (no network at all) counts as disconnected.
            val isConnected: Boolean =
                activeNetworkInfo != null && activeNetworkInfo.isConnected
            val log = "Connected $isConnected"
            Logger.INSTANCE.log(log)
            return isConnected
        }
    }

    class ConnectivityReceiver(
        private val emitter: FlowableEmitter<Boolean>,
        private val manager: ConnectivityManager
    )
        : BroadcastReceiver() {

        /**
         * The intent's extras are ignored and the manager is re-queried, so each broadcast yields
         * the current state. Under LATEST backpressure, only the newest unconsumed value is kept.
         */
        override fun onReceive(context: Context?, intent: Intent?) {
            emitter.onNext(isNetworkConnected(manager))
        }
    }

}
