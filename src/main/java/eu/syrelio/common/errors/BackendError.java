/*
 * An IllegalArgumentException subtype with no message or extra state.
 */
package eu.syrelio.common.errors;

public final class BackendError extends IllegalArgumentException {
}
