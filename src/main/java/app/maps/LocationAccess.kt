/*
 * Represents location access as one of three cases: Fine, Coarse, or None carrying a locked flag.
 */
package app.maps

sealed class LocationAccess {
    object Fine : LocationAccess() {
        override fun toString() = "LocationAccess.Fine"
    }

    object Coarse : LocationAccess() {
        override fun toString() = "LocationAccess.Coarse"
    }

    class None(val locked: Boolean) : LocationAccess() {
        /**
         * None instances compare and hash by the locked flag alone, so any two with the same flag
         * are equal.
         */
        override fun equals(other: Any?) = if (other !is None) {
            false
        } else {
            locked == other.locked
        }

        override fun hashCode() = if (locked) 1 else 0

        override fun toString() = "LocationAccess.None" + if (locked) ", locked" else ""
    }
}
