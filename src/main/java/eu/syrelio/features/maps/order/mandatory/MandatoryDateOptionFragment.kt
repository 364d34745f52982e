/*
 * Shows a mandatory date option as a time picker and saves each picked time to the shared view
 * model. displayOption reads the OptionDate and any stored OptionValueLocalDateTime, records the
 * option type and the earliest slot, then wires the picker to applyChanges and sets it up.
 * applyChanges relies on type having been set by displayOption first.
 */
package eu.syrelio.features.maps.order.mandatory

import android.os.Bundle
import android.view.View
import at.austrosoft.t4me.Holl_Inge.R
import eu.syrelio.api.model.order.OptionDate
import eu.syrelio.api.model.order.OptionValue
import eu.syrelio.api.model.order.OptionValueEmpty
import eu.syrelio.api.model.order.OptionValueLocalDateTime
import eu.syrelio.api.model.order.ProductOption
import app.theme.ProductColors
import java.time.LocalDateTime

class MandatoryDateOptionFragment : MandatoryOptionFragment() {

  /**
   * Set only in displayOption, which is also where the picker listener is attached, so
   * applyChanges never runs before it is set.
   */
  lateinit var type: String
  private lateinit var earliestPossibleTime: LocalDateTime

  override val layoutResId: Int
    get() = R.layout.map_item_mandatory_option_date

  override fun displayOption(option: Pair<ProductOption<*>, OptionValue?>) {
    // Options that are not OptionDate return early and leave the picker unset.
    val date = option.first as? OptionDate ?: return
    val currentValue = option.second as? OptionValueLocalDateTime
    type = date.type
    earliestPossibleTime = ScheduleTimesKt.nextSlotTime(date)

    val timePicker = find<View>(R.id.map_option_date_picker) as TimePickerView
    timePicker.listener = ::applyChanges

    // A stored time wins; with none, the picker opens on the earliest slot.
    val selectedTime = currentValue?.value ?: earliestPossibleTime
    val pickerView = find<View>(R.id.map_option_date_picker) as TimePickerView
    pickerView.setup(
      title = date.title,
      dialogVersion = date.stepSizeMinutes,
      currentDateTime = selectedTime,
      earliestDateTime = earliestPossibleTime
    )
  }

  private fun applyChanges(time: LocalDateTime) {
    // Times within the next five minutes are stored as an empty value
    val valueToSave = if (time.isBefore(LocalDateTime.now().plusMinutes(5))) {
      OptionValueEmpty(id, type)
    } else {
      OptionValueLocalDateTime(id, type, time)
    }

    viewModel.selectOptionValue(id, valueToSave)
  }

  override fun onColorsChanged(colors: ProductColors) {
    val pickerView = find<View>(R.id.map_option_date_picker) as TimePickerView
    pickerView.applyColors(colors)
  }

  override fun isOptionValid(data: Pair<ProductOption<*>, OptionValue?>): Boolean {
    // An option with id "A-TERMIN" counts as valid whatever its value; other ids defer to the base
    // check.
    return data.first.id == "A-TERMIN" || super.isOptionValid(data)
  }

  companion object {
    fun newInstance(id: String): MandatoryDateOptionFragment {
      return MandatoryDateOptionFragment().apply {
        arguments = Bundle().apply {
          putString("id", id)
        }
      }
    }
  }
}
