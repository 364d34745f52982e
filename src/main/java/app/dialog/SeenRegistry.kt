/*
 * Keeps an in-memory set of keys for seen dialogs; each key is built from an identifier/test pair,
 * and a shared instance comes from the app component.
 */
package app.dialog

import eu.syrelio.App

/**
 * Registry for "seen dialogs", formed by identifier/test-group combinations.
 */
class SeenRegistry {

    private val entries = mutableSetOf<String>()

    /**
     * Nulls are replaced by "_" and "#", so (null, null) becomes "_#".
     */
    private fun key(identifier: String?, test: String?) =
        (identifier ?: "_") + (test ?: "#")

    fun contains(identifier: String?, test: String?) =
        key(identifier, test) in entries

    fun add(identifier: String?, test: String?) {
        entries += key(identifier, test)
    }

    companion object {
        @JvmStatic
        val instance: SeenRegistry
            get() = App.instance.component.seenRegistry
    }
}
