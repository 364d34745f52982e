/*
 * Shows a mandatory text or numeric product option as an input whose clicks open an input dialog,
 * and passes the chosen string to the view model as an OptionValueString. The dialog's validator
 * and isOptionValid both call isValidInput, so the same range rule decides what the dialog accepts
 * and whether the stored value counts as valid.
 */
package eu.syrelio.features.maps.order.mandatory

import android.os.Bundle
import android.view.Gravity
import at.austrosoft.t4me.Holl_Inge.R
import app.dialog.input.InputDialogFactory
import eu.syrelio.api.model.order.OptionTextField
import eu.syrelio.api.model.order.OptionValue
import eu.syrelio.api.model.order.OptionValueString
import eu.syrelio.api.model.order.ProductOption
import eu.syrelio.api.model.order.TextInputType
import eu.syrelio.features.maps.order.product.ProductOptionFormMapper
import eu.syrelio.forms.Meta
import kotlinx.android.synthetic.main.map_item_mandatory_option_text.input
import app.channel.ProductOptionMappersKt
import app.common.Text

class MandatoryTextInputOptionFragment : MandatoryOptionFragment() {

    companion object {
        /**
         * Stores the option id under the "id" argument key; fragment arguments are kept when the
         * system re-creates the fragment.
         */
        fun newInstance(id: String): MandatoryTextInputOptionFragment {
            return MandatoryTextInputOptionFragment().also {
                it.arguments = Bundle().apply { putString("id", id) }
            }
        }
    }

    override val layoutResId: Int
        get() = R.layout.map_item_mandatory_option_text

    override fun displayOption(option: Pair<ProductOption<*>, OptionValue?>) {
        // Options that are not text fields are ignored. A missing or non-string value just leaves
        // the field without preset text.
        val field = option.first as? OptionTextField ?: return
        val value = option.second as? OptionValueString

        input.hint = field.title

        // The form option built here supplies both the displayed text and the dialog's contents,
        // so the two stay consistent.
        val formOption = ProductOptionFormMapper.createTextField(field,
            Text.Literal(field.title), value?.value, ProductOptionMappersKt.toProductOption(Meta, field))
        input.gravity = if (field.inputType == TextInputType.TYPE_NUMERIC) Gravity.CENTER_HORIZONTAL else Gravity.START

        input.setText(formOption.text)

        // Each click opens a new dialog that checks typed text with isValidInput. Only a value the
        // dialog emits reaches the view model, as a new OptionValueString with this option's id
        // and type.
        input.setOnClickListener {
            InputDialogFactory(input.context)
                .requestInput(formOption, colors) {
                    isValidInput(field, it)
                }
                .subscribe { viewModel.selectOptionValue(id, OptionValueString(id, field.type, it)) }
        }
    }

    override fun isOptionValid(data: Pair<ProductOption<*>, OptionValue?>): Boolean {
        val option = data.first as OptionTextField
        val value = data.second as? OptionValueString
        // Optional fields pass even when they are empty or out of range. Mandatory ones must pass
        // the same check the dialog applies.
        if (!option.isMandatory) return true

        return isValidInput(option, value?.value)
    }

    // Numeric fields check the parsed number against the range, all others the text length.
    private fun isValidInput(field: OptionTextField, value: String?): Boolean {
        // Null becomes the empty string, and whitespace is trimmed before checking. With min 1 and
        // max 10, " 7 " gives 7 and passes, while "abc" throws and fails. A text field with min 3
        // and max 5 accepts "hello" (length 5).
        return (value?.trim() ?: "").let {
            // Both ends are inclusive. If min is greater than max, the range is empty and rejects
            // every value.
            val range = IntRange(field.min, field.max)

            if (field.inputType == TextInputType.TYPE_NUMERIC) {
                try {
                    val numeric = it.toInt()
                    numeric in range
                }
                catch (e: NumberFormatException) {
                    // Non-numbers, the empty string and numbers too large for Int all throw here
                    // and count as invalid instead of crashing.
                    false
                }
            }
            else {
                it.length in range
            }
        }
    }
}
