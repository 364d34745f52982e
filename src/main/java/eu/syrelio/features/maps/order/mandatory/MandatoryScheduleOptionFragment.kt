/*
 * Lets the user pick a date and time for a mandatory station schedule option. displayOption gives
 * the schedule picker a change listener, the api service, the current product id and the option's
 * address type. It also subscribes to pricing updates so the picker gets start and destination
 * addresses, and sets the date from the current value. Picker changes flow back through
 * applyChanges, which stores a schedule value or an empty value for this option id in the order
 * view model.
 */
package eu.syrelio.features.maps.order.mandatory

import android.os.Bundle
import android.view.View

import app.api.ApiService
import app.theme.ProductColors

import at.austrosoft.t4me.Holl_Inge.R

import eu.syrelio.api.model.order.Address
import eu.syrelio.api.model.order.OptionStationSchedule
import eu.syrelio.api.model.order.OptionValue
import eu.syrelio.api.model.order.OptionValueEmpty
import eu.syrelio.api.model.order.OptionValueSchedule
import eu.syrelio.api.model.order.ProductOption
import eu.syrelio.api.model.order.StationScheduleDateTime
import eu.syrelio.common.extensions.DisposableDelegateFactoryKt

import io.reactivex.disposables.Disposable

/**
 * This fragment renders an [SchedulePickerView] in an [MandatoryOptionFragment].
 */
class MandatoryScheduleOptionFragment : MandatoryOptionFragment() {

	/**
	 * Holds the pricing subscription made in displayOption; disposed in onDestroyView.
	 */
	private var tripDisposable: Disposable by DisposableDelegateFactoryKt.create()


	/**
	 * Set in displayOption and read by applyChanges to build an empty value, so it must be set
	 * before the picker reports a change.
	 */
	lateinit var type: String

	/**
	 * Must be assigned before displayOption runs, because it is passed to the picker there.
	 */
	lateinit var apiService: ApiService


	override fun displayOption(option: Pair<ProductOption<*>, OptionValue?>) {
		// Options that are not a station schedule are ignored.
		val productOption = option.first as? OptionStationSchedule ?: return
		val optionValue = option.second as? OptionValueSchedule

		type = productOption.type

		find<SchedulePickerView>(R.id.schedule_picker)!!.setListener(this::applyChanges)

		find<SchedulePickerView>(R.id.schedule_picker)!!.setApiService(apiService)

		// Requires the product observable to already hold loaded product data; otherwise the
		// double-bang operators throw.
		find<SchedulePickerView>(R.id.schedule_picker)!!.setProductId(viewModel.productObservable.value!!.data!!.id)
		find<SchedulePickerView>(R.id.schedule_picker)!!.setAddressType(productOption.addressType)

		tripDisposable = viewModel.pricingObservable
				.subscribe {
					// Missing addresses are replaced with Address.EMPTY, so the picker is never
					// handed null.
					find<SchedulePickerView>(R.id.schedule_picker)!!.setStart(it.start.address ?: Address.EMPTY)
					find<SchedulePickerView>(R.id.schedule_picker)!!.setDestination(it.destination.address ?: Address.EMPTY)
				}

		// With no schedule value the picker gets a null date.
		find<SchedulePickerView>(R.id.schedule_picker)!!.setDate(optionValue?.value?.date?.toLocalDate())
	}

	private fun applyChanges(dateTime: StationScheduleDateTime?) {
		// A cleared selection (null dateTime) is stored as OptionValueEmpty, which isOptionValid
		// treats as missing for a mandatory option.
		val optionValue = dateTime?.let { OptionValueSchedule(id, it) }
				?: OptionValueEmpty(id, type)
		viewModel.selectOptionValue(id, optionValue)
	}

	override val layoutResId: Int
		get() = R.layout.map_item_mandatory_option_schedule

	override fun onColorsChanged(colors: ProductColors) {
		find<SchedulePickerView>(R.id.schedule_picker)!!.setColors(colors)
	}

	override fun onDestroyView() {
		super.onDestroyView()
		tripDisposable.dispose()
		clearViewCache()
	}

	private val viewCache = mutableMapOf<Int, View>()

	/**
	 * Resolves views through this class's own viewCache, cleared by clearViewCache below.
	 */
	override fun <V : View> find(id: Int): V? {
		@Suppress("UNCHECKED_CAST")
		return viewCache.getOrPut(id) { view?.findViewById(id) ?: return null } as? V
	}

	override fun clearViewCache() {
		viewCache.clear()
	}

	companion object {
		/**
		 * @param id The id for the option this fragment should display.
		 */
		fun newInstance(id: String): MandatoryScheduleOptionFragment {
			// The "id" argument is read back in the base onCreate.
			return MandatoryScheduleOptionFragment().apply {
				arguments = Bundle().apply {
					putString("id", id)
				}
			}
		}
	}
}
