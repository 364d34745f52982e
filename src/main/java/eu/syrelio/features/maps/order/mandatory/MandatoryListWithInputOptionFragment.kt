/*
 * Shows a mandatory option whose value is a choice plus optional free text as a summary row that
 * opens a separate selection screen. displayOption fills the title, icon and summary from the
 * option and the stored value and makes the row clickable. onInputClicked starts that screen for a
 * result. On RESULT_OK it builds an OptionValueSelectionWithInput from the returned "id" and
 * "message" extras and saves it to the view model. The result subscription is added to the
 * fragment's view disposables.
 */
package eu.syrelio.features.maps.order.mandatory

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import at.austrosoft.t4me.Holl_Inge.R
import com.bumptech.glide.Glide
import eu.syrelio.api.model.order.OptionListWithInput
import eu.syrelio.api.model.order.OptionValue
import eu.syrelio.api.model.order.OptionValueSelectionWithInput
import eu.syrelio.api.model.order.ProductOption
import eu.syrelio.api.model.order.SelectionWithInput
import eu.syrelio.features.maps.order.SelectOptionIntentFactory
import io.reactivex.rxkotlin.plusAssign
import eu.syrelio.common.base.BaseFragment

class MandatoryListWithInputOptionFragment : MandatoryOptionFragment() {

  override val layoutResId: Int
    get() = R.layout.map_item_mandatory_option_list_with_input

  override fun displayOption(option: Pair<ProductOption<*>, OptionValue?>) {
    val value = option.first as? OptionListWithInput ?: return
    val currentValue = (option.second as? OptionValueSelectionWithInput)?.value
    (find<View>(R.id.option_title) as TextView).text = value.title
    // Matches the stored selection to a choice by id; with no stored value this finds nothing.
    val selectedItem = value.choiceList.find { item ->
      item.id == currentValue?.selection
    }

    val itemText = (find<View>(R.id.option_value) as TextView)
    // If there is no stored value or no choice matches its id, the summary is blank.
    itemText.text = when {
      currentValue != null && selectedItem != null -> {
        // Blank extra text shows only the choice's short text, for example "A" for "A" with "  ".
        // Otherwise both go through the option_list_with_input_display format.
        if (currentValue.additionalText.isNullOrBlank()) {
          selectedItem.shortText
        } else {
          getString(
            R.string.option_list_with_input_display,
            selectedItem.shortText,
            currentValue.additionalText
          )
        }
      }
      else -> ""
    }

    // The icon view serves both as Glide's lifecycle target and as the image destination.
    Glide
      .with(find<View>(R.id.option_icon) as ImageView)
      .load(value.icon)
      .into(find<View>(R.id.option_icon) as ImageView)

    (find<View>(R.id.option_container) as LinearLayout).setOnClickListener {
      onInputClicked(value, this, it)
    }
  }

  private fun onInputClicked(productOption: OptionListWithInput, fragment: MandatoryListWithInputOptionFragment, view: View) {
    val intent = SelectOptionIntentFactory.toIntent(productOption, fragment.requireContext())
    // The result subscription is added to the disposables that BaseFragment keeps for this
    // fragment's view.
    BaseFragment.viewDisposablesOf(fragment) += fragment
      .startForResult(intent, 312344)
      .subscribe { result ->
        if (result.resultCode == Activity.RESULT_OK) {
          // With RESULT_OK, the result intent and its "id" extra must be present, or the non-null
          // assertions throw. "message" may be null. Other result codes change nothing.
          val intentData = result.data!!
          val selection = intentData.getStringExtra("id")!!
          val additionalText = intentData.getStringExtra("message")
          val optionId = productOption.id
          val newValue = OptionValueSelectionWithInput(
            optionId,
            productOption.type,
            SelectionWithInput(selection, additionalText)
          )
          fragment.viewModel.selectOptionValue(optionId, newValue)
        }
      }
  }

  companion object {
    /**
     * The option id is passed in the arguments under "id", as in the other option fragments.
     */
    fun newInstance(id: String): MandatoryListWithInputOptionFragment {
      return MandatoryListWithInputOptionFragment().apply {
        arguments = Bundle().apply {
          putString("id", id)
        }
      }
    }
  }
}
