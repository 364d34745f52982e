/*
 * Holds the header and driver views of an attached card and switches between the search animation
 * and the driver row. attach must run first: before it, the show methods do nothing and
 * driverInfoLayout throws. Both driver methods bind the info before changing the header, so the
 * row never appears with stale data.
 */
package eu.syrelio.features.maps.active

import android.view.View
import at.austrosoft.t4me.Holl_Inge.R
import eu.syrelio.customviews.order.driverinfo.DriverInfo
import eu.syrelio.customviews.order.driverinfo.DriverInfoLayout
import eu.syrelio.processinganimation.ProcessingHeaderLayout

/**
 * Drives the header of the active order card: the processing animation while a cab is sought,
 * then the driver row once one is assigned.
 */
class ProcessingHeaderController {
    private var header: ProcessingHeaderLayout? = null
    private var driverInfo: DriverInfoLayout? = null

    fun attach(view: View) {
        header = view.findViewById(R.id.processing_header)
        driverInfo = view.findViewById(R.id.driver_info_layout)
    }

    /**
     * Fails with "attach() first" while no layout has been found, including when attach's lookup
     * returned null.
     */
    fun driverInfoLayout(): DriverInfoLayout = requireNotNull(driverInfo) { "attach() first" }

    /** Plays the search animation in the given season style ("herbst", ...). */
    fun showProcessing(style: String) {
        header?.showProcessing(style)
    }

    /** Shows the driver at once, without the car's exit. */
    fun showDriver(info: DriverInfo) {
        driverInfo?.bind(info)
        header?.showInfo()
    }

    /** A driver was just found: the car drives off and the driver row slides in. */
    fun revealDriver(info: DriverInfo) {
        driverInfo?.bind(info)
        header?.endAnimation()
    }
}
