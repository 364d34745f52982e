/*
 * Holds camera state; canCenter is false unless set explicitly.
 */
package camera

data class CameraStatus(
    val canCenter: Boolean = false
)
