/*
 * Service connection callbacks that only log connect and disconnect events, with the component
 * name and binder, at error level; the binder is not kept.
 */
package eu.syrelio.features.maps.active

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import app.logging.Logger

class OrderServiceConnection internal constructor() : ServiceConnection {

    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        Logger.error("onServiceConnected $name $binder")
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        Logger.error("onServiceDisconnected $name")
    }

}
