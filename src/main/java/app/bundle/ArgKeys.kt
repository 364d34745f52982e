/*
 * Builds namespaced argument keys: create("orderId") gives "eu.syrelio.arg.orderId", and quote
 * wraps a key in double quotes.
 */
package app.bundle

/**
 * Names of the arguments that screens pass in intents, bundles and saved state: [create] makes the
 * key for an argument name, [quote] shows a key in a message.
 */
object ArgKeys {
    private const val PREFIX = "eu.syrelio.arg."

    @JvmStatic
    fun create(name: String): String = PREFIX + name

    @JvmStatic
    fun quote(key: String): String = "\"$key\""
}
