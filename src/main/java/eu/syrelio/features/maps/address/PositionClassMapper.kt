/*
 * Gives the runtime subclass of a camera position. Two positions of the same subtype therefore
 * compare equal, whatever their coordinates.
 */
package eu.syrelio.features.maps.address

import geo.map.CameraPosition2 as CameraPosition

internal object PositionClassMapper : (CameraPosition) -> Class<out CameraPosition> {

    override fun invoke(pos: CameraPosition): Class<out CameraPosition> {
        return pos.javaClass
    }
}
