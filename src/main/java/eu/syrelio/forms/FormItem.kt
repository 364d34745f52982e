/*
 * Models the rows of a form as immutable data classes that share a Meta, with id, read-only state
 * and icon read straight from it. Each subclass adds its own display content, such as a checkbox
 * state or the text and input type of an editable field.
 */
package eu.syrelio.forms

import app.common.Text

abstract class FormItem {

    abstract val meta: Meta

    val id: String
        get() = meta.id

    val isReadOnly: Boolean
        get() = meta.readOnly

    val icon: String?
        get() = meta.icon

    data class CheckBox(
        override val meta: Meta,
        val text: Text,
        val isChecked: Boolean
    ) : FormItem()

    data class Line(
        override val meta: Meta,
        val value: Text,
        val title: Text,
        val clickable: Boolean = true
    ) : FormItem()

    data class InfoText(
        override val meta: Meta,
        val value: Text,
        val backgroundColor: Int = 0,
        val clickable: Boolean = false
    ) : FormItem()

    data class TextInput(
        override val meta: Meta,
        val hint: Text,
        val type: InputType,
        val text: String
    ) : FormItem() {

        enum class InputType {
            NUMBER,
            TEXT,
            TEXT_MULTILINE,
            PHONE,
        }
    }
}
