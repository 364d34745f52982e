/*
 * Gives subclasses delegated properties that each read and write one SharedPreferences key. Every
 * read goes to the preferences again, so nothing is cached here and a value written through any
 * editor of the same preferences is seen on the next access.
 */
package app.prefs

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Base of the small preference stores: properties delegate to keys in the given SharedPreferences.
 */
abstract class BasePreferences(protected val prefs: SharedPreferences) {

    /** A Boolean stored under [key]; [default] while nothing is stored. */
    protected fun boolPref(key: String, default: Boolean): ReadWriteProperty<Any, Boolean> =
        object : ReadWriteProperty<Any, Boolean> {
            override fun getValue(thisRef: Any, property: KProperty<*>): Boolean =
                prefs.getBoolean(key, default)

            override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) {
                // apply() updates the in-memory values at once and writes to disk in the
                // background, so a read right after a set already returns the new value.
                prefs.edit().putBoolean(key, value).apply()
            }
        }

    /** A Long stored under [key]; [default] while nothing is stored. */
    protected fun longPreference(key: String, default: Long = 0L): ReadWriteProperty<Any, Long> =
        object : ReadWriteProperty<Any, Long> {
            override fun getValue(thisRef: Any, property: KProperty<*>): Long =
                prefs.getLong(key, default)

            override fun setValue(thisRef: Any, property: KProperty<*>, value: Long) {
                prefs.edit().putLong(key, value).apply()
            }
        }
}
