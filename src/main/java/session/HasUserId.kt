/*
 * Single read-only property; through this interface the id can be read but not set.
 */
package session

/**
 * Implemented by objects that belong to one user, so that injection can pick that user's component.
 * A null id means the object is not bound to a user.
 */
interface HasUserId {
    val userId: String?
}
