/*
 * Parses and compares dotted version numbers. compareTo walks the longer list of parts and pads
 * the shorter one with zeros, so "1.2" equals "1.2.0". hashCode drops trailing zeros so that equal
 * versions also get equal hash codes.
 */
package version

/**
 * A dotted numeric version such as "12.5.5852", ordered part by part; a missing part counts as 0.
 */
class AppVersion private constructor(private val parts: List<Int>) : Comparable<AppVersion> {

    override fun compareTo(other: AppVersion): Int {
        for (i in 0 until maxOf(parts.size, other.parts.size)) {
            // "12.5" against "12.5.1": parts 0 and 1 tie, and at index 2 the padded 0 against 1
            // makes the result negative.
            val diff = parts.getOrElse(i) { 0 }.compareTo(other.parts.getOrElse(i) { 0 })
            if (diff != 0) return diff
        }
        return 0
    }

    override fun equals(other: Any?): Boolean = other is AppVersion && compareTo(other) == 0

    override fun hashCode(): Int = parts.dropLastWhile { it == 0 }.hashCode()

    override fun toString(): String = parts.joinToString(".")

    companion object {
        /**
         * Null when the text is not a list of non-negative numbers separated by dots.
         */
        fun parse(version: String): AppVersion? {
            // A part that is not an integer makes parse return null, including an empty part, so
            // "", "1..2" and "1." all fail. Only the whole text is trimmed, not each part.
            val parts = version.trim().split('.').map { it.toIntOrNull() ?: return null }
            if (parts.any { it < 0 }) return null
            return AppVersion(parts)
        }
    }
}
