/*
 * Renders one checkbox option from the option and its stored value, writes each change back
 * through the view model, and judges whether a mandatory checkbox is satisfied.
 */
package eu.syrelio.features.maps.order.mandatory

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import at.austrosoft.t4me.Holl_Inge.R
import eu.syrelio.api.model.order.OptionCheckbox
import eu.syrelio.api.model.order.OptionValue
import eu.syrelio.api.model.order.OptionValueBoolean
import eu.syrelio.api.model.order.ProductOption
import app.theme.ButtonColorizer
import app.theme.ProductColors

/**
 * Asks for a checkbox option (for example the acceptance of terms); every change is saved at once.
 */
class MandatoryCheckboxOptionFragment : MandatoryOptionFragment() {

  override val layoutResId: Int
    get() = R.layout.map_item_mandatory_option_checkbox

  override fun displayOption(option: Pair<ProductOption<*>, OptionValue?>) {
    // Options of another type leave the view untouched.
    val checkbox = option.first as? OptionCheckbox ?: return
    // A stored value wins over the option's default: stored false with default true shows
    // unticked, and with no stored value the default is shown.
    val checked = (option.second as? OptionValueBoolean)?.value ?: checkbox.checked

    val view = find<View>(R.id.option_checkbox) as CheckBox
    // The listener is removed while the stored state is shown, so showing it saves nothing.
    view.setOnCheckedChangeListener(null)
    view.text = checkbox.title
    view.isChecked = checked
    view.isEnabled = !checkbox.isReadonly
    // Each toggle saves a new value carrying the checkbox's id and type.
    view.setOnCheckedChangeListener { _, isChecked ->
      viewModel.selectOptionValue(checkbox.id, OptionValueBoolean(checkbox.id, checkbox.type, isChecked))
    }
  }

  /** A mandatory checkbox must be ticked. */
  override fun isOptionValid(option: Pair<ProductOption<*>, OptionValue?>): Boolean {
    if (!option.first.isMandatory) return true
    val value = option.second as? OptionValueBoolean
    // Uses the same fallback as displayOption; a mandatory option that is not a checkbox and has
    // no boolean value counts as invalid.
    return value?.value ?: (option.first as? OptionCheckbox)?.checked ?: false
  }

  override fun onColorsChanged(colors: ProductColors) {
    (find<View>(R.id.option_checkbox) as? CheckBox)?.let { ButtonColorizer.setColor(0, it, colors.accent) }
  }

  companion object {
    /**
     * Puts the option id under "id" in the arguments.
     */
    fun newInstance(id: String): MandatoryCheckboxOptionFragment {
      return MandatoryCheckboxOptionFragment().apply {
        arguments = Bundle().apply {
          putString("id", id)
        }
      }
    }
  }
}
