/*
 * Double-checked lazy creation: the volatile fast path skips the lock once the instance exists.
 */
package app.common

/**
 * Holds one instance that is created from the first argument passed to [get]; later calls return
 * the same instance whatever their argument. Companion objects extend it to become the factory of
 * their class.
 */
open class LazyHolder<out T, in A>(creator: (A) -> T) {

    /**
     * Nulled after first use, so whatever the lambda captured can be freed.
     */
    private var creator: ((A) -> T)? = creator

    @Volatile
    private var instance: T? = null

    fun get(arg: A): T {
        instance?.let { return it }
        return synchronized(this) {
            instance ?: creator!!(arg).also {
                instance = it
                creator = null
            }
        }
    }
}
