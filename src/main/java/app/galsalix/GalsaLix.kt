/*
 * Single entry point that prepares a user session: it submits a query to the session first and
 * then loads the current user.
 */
package app.galsalix

import app.login.UserSession

/**
 * Brings a user's session into use once its component exists: the current user is loaded (from
 * the cache, then the backend).
 */
object GalsaLix {
    @JvmStatic
    fun register(session: UserSession) {
        // the query makes the session's stream fetch the user (users/me) once it is observed
        session.submitQuery(Unit)
        session.loadCurrentUser()
    }
}
