/*
 * A single shared unchecked exception for a missing location permission; its private constructor
 * leaves INSTANCE as the only object.
 */
package eu.syrelio.features.location;

public final class MissingPermissionException extends IllegalStateException {
    private MissingPermissionException() {
        super("No permission for location set.");
    }

    public final static MissingPermissionException INSTANCE = new MissingPermissionException();
}
