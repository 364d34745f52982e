/*
 * Property delegates that read a fragment's argument bundle on first access and keep the result in
 * the delegate. Each call to one of the factory functions makes a new delegate with its own cache,
 * so the value belongs to the property that delegate backs.
 */
package arguments

import android.os.Parcelable
import androidx.fragment.app.Fragment
import java.io.Serializable
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Reads a value of the fragment's arguments under the given key on first access and keeps it.
 * A missing value fails with IllegalStateException.
 */
private class ArgumentProperty<T : Any>(
    private val key: String,
    private val read: (android.os.Bundle, String) -> T?
) : ReadOnlyProperty<Fragment, T> {
    /**
     * Null means not read yet; a null read throws, so a stored value is never null.
     */
    private var value: T? = null

    /**
     * requireArguments throws IllegalStateException when the fragment has no bundle at all, before
     * the key is looked at. A failed read stores nothing, so the next access tries again.
     */
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T =
        value ?: (read(thisRef.requireArguments(), key)
            ?: throw IllegalStateException("Missing argument $key")).also { value = it }
}

fun <T : Parcelable> parcelableArgument(key: String): ReadOnlyProperty<Fragment, T> =
    ArgumentProperty(key) { bundle, k -> bundle.getParcelable<T>(k) }

fun <T : Parcelable> parcelableListArgument(key: String): ReadOnlyProperty<Fragment, List<T>> =
    ArgumentProperty(key) { bundle, k -> bundle.getParcelableArrayList<T>(k) }

@Suppress("UNCHECKED_CAST")
fun <T : Serializable> serializableArgument(key: String): ReadOnlyProperty<Fragment, T> =
    ArgumentProperty(key) { bundle, k -> bundle.getSerializable(k) as T? }
