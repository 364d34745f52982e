package eu.syrelio.features.maps

/**
 * Thrown when the given permissions are locked.
 *
 * @param permissions the locked permissions.
 */
class PermissionLockedException(permissions: Array<String> = emptyArray()) :
        IllegalStateException("Permissions locked: ${permissions.joinToString()}")
