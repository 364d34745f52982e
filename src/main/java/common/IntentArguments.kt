/*
 * Lets an activity declare a property such as "key" argument { it.toInt() }. It is backed by a
 * delegate that reads the launching intent's String extra on first access and keeps the
 * transformed value.
 */
package common

import android.app.Activity
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Delegate for an activity's argument: reads the String extra stored under this key in the
 * launching intent and maps it through [transform]. The extra is read once, on first access, and
 * the result is kept; a missing extra fails with IllegalStateException.
 */
infix fun <T> String.argument(transform: (String) -> T): ReadOnlyProperty<Activity, T> =
    IntentArgument(this, transform)

private class IntentArgument<T>(
    private val key: String,
    private val transform: (String) -> T
) : ReadOnlyProperty<Activity, T> {

    // A separate flag, not a null check, so a transform that returns null is kept too and is not
    // run again.
    private var resolved = false
    private var value: T? = null

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Activity, property: KProperty<*>): T {
        if (!resolved) {
            // Fails with IllegalStateException, naming the key and the property, when the intent
            // or the extra is missing. Nothing is stored then, so a later access reads again.
            val raw = checkNotNull(thisRef.intent?.getStringExtra(key)) {
                "Missing argument \"$key\" for ${property.name}"
            }
            value = transform(raw)
            resolved = true
        }
        // The cast is unchecked; value holds exactly what transform returned, including null when
        // T is nullable.
        return value as T
    }
}
