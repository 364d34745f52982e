/*
 * Shows a mandatory list option as a RecyclerView of choices and saves every selection change to
 * the view model. onViewCreated creates the ListChoiceController and attaches its adapter.
 * displayOption then chooses single or multi selection from the option, seeds the mode with the
 * stored value and subscribes to its changes. It hands the mode to the controller before setting
 * the choices. The change subscription is held in a delegated Disposable field that each
 * displayOption call reassigns.
 */
package eu.syrelio.features.maps.order.mandatory

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import at.austrosoft.t4me.Holl_Inge.R
import eu.syrelio.api.model.order.OptionList
import eu.syrelio.api.model.order.OptionValue
import eu.syrelio.api.model.order.OptionValueEmpty
import eu.syrelio.api.model.order.OptionValueString
import eu.syrelio.api.model.order.OptionValueStringList
import eu.syrelio.api.model.order.ProductOption
import eu.syrelio.common.extensions.DisposableDelegateFactoryKt
import io.reactivex.disposables.Disposable
import app.theme.ProductColors

class MandatoryListOptionFragment : MandatoryOptionFragment() {

  /**
   * Created in onViewCreated, so displayOption and setColors assume the view already exists;
   * onColorsChanged checks initialization instead.
   */
  private lateinit var controller: ListChoiceController

  /**
   * Holds the subscription of the current selection mode through a delegate from
   * DisposableDelegateFactoryKt; each new mode assigns its subscription here.
   */
  private var selectionListener: Disposable by DisposableDelegateFactoryKt.create()

  override val layoutResId: Int
    get() = R.layout.map_item_mandatory_option_list

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val choiceList = find<View>(R.id.choice_list) as RecyclerView
    choiceList.layoutManager = LinearLayoutManager(requireContext())

    controller = ListChoiceController()
    // Uses the colors already known to the base fragment; later changes arrive through
    // onColorsChanged.
    controller.setColors(colors)
    val adapter = find<View>(R.id.choice_list) as RecyclerView
    adapter.adapter = controller.adapter
  }

  override fun displayOption(option: Pair<ProductOption<*>, OptionValue?>) {
    val value = option.first as? OptionList ?: return
    if (value.multiChoiceMode) {
      initMultiSelection(value, option.second as? OptionValueStringList)
    } else {
      initSingleSelection(value, option.second as? OptionValueString)
    }
    // Choices are set after the selection mode, so the controller already has the seeded mode when
    // the list is filled.
    controller.setChoices(value.choiceList)
  }

  private fun initSingleSelection(option: OptionList, initialSelection: OptionValueString?) {
    val mode = SelectionMode.Single()
    // A missing stored value or a null string leaves nothing selected.
    initialSelection?.value?.also { mode.toggle(it) }
    val listener = mode.observeChanges().subscribe {
      // A cleared choice is saved as an empty value, which keeps continue disabled.
      val value = mode.getSelection().value?.let { OptionValueString(option.id, option.type, it) }
        ?: OptionValueEmpty(option.id, option.type)
      viewModel.selectOptionValue(option.id, value)
    }
    this.selectionListener = listener
    controller.setSelectionMode(mode)
  }

  private fun initMultiSelection(option: OptionList, initialSelection: OptionValueStringList?) {
    val mode = SelectionMode.Multi()
    initialSelection?.value?.forEach { mode.toggle(it) }
    val listener = mode.observeChanges().subscribe {
      // Each change saves the whole current set, so clearing every choice saves an empty list
      // rather than OptionValueEmpty as single mode does.
      val value = OptionValueStringList(
        option.id,
        option.type,
        mode.getSelectedIds().toList()
      )
      viewModel.selectOptionValue(option.id, value)
    }
    this.selectionListener = listener
    controller.setSelectionMode(mode)
  }

  override fun onColorsChanged(colors: ProductColors) {
    // Skips the update when the view, and with it the controller, has not been created yet.
    if (this::controller.isInitialized) {
      controller.setColors(colors)
    }
  }

  companion object {
    fun newInstance(id: String): MandatoryListOptionFragment {
      return MandatoryListOptionFragment().apply {
        arguments = Bundle().apply {
          putString("id", id)
        }
      }
    }
  }
}
