/*
 * Wraps a non-blank support ID string: create throws IllegalArgumentException through the init
 * check on blank input, while createOrNull returns null instead.
 */
package app.support

@JvmInline
value class SupportId private constructor(
    val string: String,
) {

    init {
        require(!string.isBlank()) { "Support ID string must not be blank" }
    }

    companion object {
        fun create(string: String): SupportId {
            return SupportId(string)
        }

        @JvmName("createOrNull")
        fun createOrNull(string: String): SupportId? {
            return if (string.isBlank()) {
                null
            } else {
                SupportId(string)
            }
        }
    }
}
