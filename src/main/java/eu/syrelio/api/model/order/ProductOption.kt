/*
 * Serializable base for product options that hold shared metadata and a typed value; hasValue,
 * which subclasses may override, by default only checks that value is non-null.
 */
package eu.syrelio.api.model.order

import java.io.Serializable

abstract class ProductOption<out T>(
    open val id: String,
    val type: String,
    open val changeRequiresReload: Boolean,
    open val isReadonly: Boolean,
    open val isMandatory: Boolean,
    open val title: String,
    open val view: OptionView,
    open val icon: String?,
    open val value: T?
) : Serializable {

    open fun hasValue() = value != null
}
