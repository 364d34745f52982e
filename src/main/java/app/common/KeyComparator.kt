/*
 * Orders items by comparing the strings their keySelector yields, using a Collator (the default
 * locale's when none is given).
 */
package app.common

import java.text.Collator

class KeyComparator<T> @JvmOverloads constructor(
    private val collator: Collator = Collator.getInstance(),
    private val keySelector: (T) -> String
) : java.util.Comparator<T> {

    override fun compare(a: T, b:T): Int = collator.compare(
        keySelector(a),
        keySelector(b)
    )

}
