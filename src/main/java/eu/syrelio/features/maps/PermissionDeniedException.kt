package eu.syrelio.features.maps

/**
 * Thrown when the user has denied the given permissions.
 *
 * @param permissions the denied permissions.
 */
class PermissionDeniedException(permissions: Array<String> = emptyArray()) :
        IllegalStateException("Permissions denied: ${permissions.joinToString()}")
