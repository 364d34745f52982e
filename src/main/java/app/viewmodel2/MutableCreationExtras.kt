/*
 * CreationExtras that start as a copy of the given extras and can later be changed through set.
 */
package app.viewmodel2

class MutableCreationExtras(
    initialExtras: CreationExtras = CreationExtras.Empty
) : CreationExtras() {
    init {
        extras.putAll(initialExtras.extras)
    }

    override operator fun <T> get(key: Key<T>): T? = extras[key] as T?

    operator fun <T> set(key: Key<T>, value: T) {
        extras[key] = value
    }
}
