/*
 * Shows a cost center option's title, chosen name and icon; on tap it opens the cost center picker
 * and writes the returned choice back through the view model.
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
import eu.syrelio.api.model.business.CostCenterSelection
import eu.syrelio.api.model.order.OptionCostCenter
import eu.syrelio.api.model.order.OptionValue
import eu.syrelio.api.model.order.OptionValueCostCenter
import eu.syrelio.api.model.order.ProductOption
import eu.syrelio.common.base.BaseFragment
import eu.syrelio.features.business.CostCenterSelectionActivity
import eu.syrelio.features.business.SelectedCostCenter
import io.reactivex.rxkotlin.plusAssign

/**
 * Asks for the business cost center: shows the chosen one and opens the cost center selection on
 * tap; the selection is saved at once.
 */
class MandatoryCostCenterOptionFragment : MandatoryOptionFragment() {

  override val layoutResId: Int
    get() = R.layout.map_item_mandatory_option_cost_center

  override fun displayOption(option: Pair<ProductOption<*>, OptionValue?>) {
    val costCenter = option.first as? OptionCostCenter ?: return
    // A stored selection wins over the option's own value; with neither, the value line is empty.
    val selection = (option.second as? OptionValueCostCenter)?.value ?: costCenter.value

    (find<View>(R.id.option_title) as TextView).text = costCenter.title
    (find<View>(R.id.option_value) as TextView).text = selection?.name ?: ""

    // Glide ties this load to the lifecycle of the icon view's host.
    Glide
      .with(find<View>(R.id.option_icon) as ImageView)
      .load(costCenter.icon)
      .into(find<View>(R.id.option_icon) as ImageView)

    // Each display replaces the click listener, so a tap always uses the latest option.
    (find<View>(R.id.option_container) as LinearLayout).setOnClickListener {
      // Read-only options ignore taps, and the current value stays as shown.
      if (!costCenter.isReadonly) {
        pickCostCenter(costCenter)
      }
    }
  }

  private fun pickCostCenter(costCenter: OptionCostCenter) {
    // The result subscription is kept in this fragment's view disposables rather than left
    // unmanaged.
    BaseFragment.viewDisposablesOf(this) += startForResult(
      CostCenterSelectionActivity.createIntent(requireContext()),
      REQUEST_COST_CENTER
    ).subscribe { result ->
      if (result.resultCode == Activity.RESULT_OK) {
        // Without a "cost_center" extra, the view model receives null for this option.
        val selected = result.data?.getParcelableExtra<SelectedCostCenter>("cost_center")
        viewModel.selectOptionValue(
          costCenter.id,
          selected?.let { OptionValueCostCenter(costCenter.id, CostCenterSelection(it.id, it.name)) }
        )
      }
    }
  }

  companion object {
    /**
     * The request code handed to startForResult for the picker.
     */
    private const val REQUEST_COST_CENTER = 312345

    fun newInstance(id: String): MandatoryCostCenterOptionFragment {
      return MandatoryCostCenterOptionFragment().apply {
        arguments = Bundle().apply {
          putString("id", id)
        }
      }
    }
  }
}
