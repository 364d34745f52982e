/*
 * Carries a callback alongside the error; runAction invokes it on the calling thread every time it
 * is called.
 */
package eu.syrelio.services

/**
 * An error the user can resolve: [runAction] starts the resolution (for example shows the Play
 * services dialog); the caller then waits for its result and tries again.
 */
class UserActionableError(private val action: () -> Unit) : Exception() {

    fun runAction() {
        action()
    }
}
