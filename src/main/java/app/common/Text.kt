/*
 * Sealed UI text that can be created without a Context and resolved when shown. Resource and
 * Plurals hold their arguments in arrays, so they define equality by array contents.
 */
package app.common

import android.content.Context
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import java.io.Serializable

/**
 * A text for the UI that is resolved against a [Context] only when it is shown: a literal, a string
 * resource (with format arguments), a plurals resource, or nothing.
 */
sealed class Text : Serializable {

    abstract fun resolve(context: Context): CharSequence

    /**
     * Equality uses the CharSequence's own equals, and serialization needs the text to be
     * serializable too.
     */
    data class Literal(val text: CharSequence) : Text() {
        override fun resolve(context: Context): CharSequence = text
    }

    class Resource(@StringRes val resId: Int, vararg val args: Any) : Text() {
        /**
         * Without arguments, getText keeps styled text; with them, getString formats into a plain
         * String.
         */
        override fun resolve(context: Context): CharSequence =
            if (args.isEmpty()) context.getText(resId) else context.getString(resId, *args)

        override fun equals(other: Any?): Boolean =
            other is Resource && other.resId == resId && other.args.contentEquals(args)

        override fun hashCode(): Int = 31 * resId + args.contentHashCode()
    }

    class Plurals(@PluralsRes val resId: Int, val quantity: Int, vararg val args: Any) : Text() {
        /**
         * quantity picks only the plural form; a "%d" in the text needs the number passed again in
         * args.
         */
        override fun resolve(context: Context): CharSequence =
            context.resources.getQuantityString(resId, quantity, *args)

        override fun equals(other: Any?): Boolean =
            other is Plurals && other.resId == resId && other.quantity == quantity && other.args.contentEquals(args)

        override fun hashCode(): Int = 31 * (31 * resId + quantity) + args.contentHashCode()
    }

    object Empty : Text() {
        override fun resolve(context: Context): CharSequence = ""
    }
}
