/*
 * Hosts one mandatory order option in a shared card template, with the subclass layout inflated
 * into its option area. The option id comes from the fragment arguments in onCreate. onViewCreated
 * binds the OrderViewModel of the enclosing order fragment, and onStart, which runs later, uses it
 * to follow the draft order. For each draft, onStart picks the option with that id and its chosen
 * or default value and passes the pair to displayOption. The continue button is enabled from
 * isOptionValid, and load failures are logged, recorded and reset the order.
 */
package eu.syrelio.features.maps.order.mandatory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders

import app.analytics.Analytics
import app.analytics.AnalyticsCategory
import app.maps.LocationCheck
import app.maps.MapsViewModel
import app.maps.OverlayStatus
import app.theme.ButtonColorizer
import app.theme.ProductColors

import at.austrosoft.t4me.Holl_Inge.R

import com.google.firebase.crashlytics.FirebaseCrashlytics

import eu.syrelio.api.model.order.OptionValue
import eu.syrelio.api.model.order.OptionValueEmpty
import eu.syrelio.api.model.order.ProductOption
import eu.syrelio.features.maps.order.OrderPartFragment
import eu.syrelio.features.maps.order.OrderViewModel
import eu.syrelio.features.maps.order.ProductOptionMapper

import io.reactivex.rxkotlin.plusAssign

import app.resource.Resource
import app.resource.mapNotNull
import logging.Logger

import view.inset.observeViewInsets

/**
 * Base fragment to ask the user for a mandatory option.
 */
abstract class MandatoryOptionFragment : OrderPartFragment(), LocationCheck {
	/**
	 * Last colors received from resultStream; stays at the default until the first emission.
	 */
	protected var colors: ProductColors = ProductColors.getDefault()

	/**
	 * Cache of looked-up views keyed by view id, cleared in onDestroyView so views of a destroyed
	 * hierarchy are not handed out again.
	 */
	private val viewCache = hashMapOf<Int, View>()

	/**
	 * Set in onCreate from the "id" argument; a missing argument throws IllegalStateException
	 * there.
	 */
	protected lateinit var id: String

	protected lateinit var viewModel: OrderViewModel


	/**
	 * Called when a new option has been assigned to this fragment.
	 *
	 * @param option The option to display. This contains firstly the [ProductOption] object and
	 * secondly the current [OptionValue] for that option. Both can depend on the selection of
	 * other mandatory options (z.B. on trip type).
	 */
	protected abstract fun displayOption(option: Pair<ProductOption<*>, OptionValue?>)


	/**
	 * Needs the "id" argument, which newInstance in the subclass puts into the bundle.
	 */
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		id = arguments?.getString("id") ?: throw IllegalStateException()
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		val view = inflater.inflate(R.layout.map_item_mandatory_option_template, container, false)
		val optionLayout = view.findViewById<FrameLayout>(R.id.option_layout)
		// A layoutResId of 0 inflates nothing, leaving option_layout empty.
		val optionLayoutRes = layoutResId
		if (optionLayoutRes != 0) {
			inflater.inflate(optionLayoutRes, optionLayout, true)
		}
		return view
	}

	override fun onStart() {
		super.onStart()
		// The MapsViewModel is scoped to the activity, so bottom sheet dragging is enabled again
		// each time this fragment starts.
		ViewModelProviders.of(requireActivity(), viewModelFactory)
				.get(MapsViewModel::class.java)
				.setBottomSheetDraggingEnabled(true)

		val disposables = stopDisposables

		// Each draft emission becomes the option and value pair; a draft without products yields
		// null from the lambda.
		disposables += viewModel.draftObservable
				.mapNotNull { order ->
					if (order.products.data.isNullOrEmpty()) return@mapNotNull null
					// Mapping to matching product to extract the individual option,
					// falling back to the first product of the list.
					val product = order.matchedProduct ?: order.products.data!!.first()

					// first throws if the chosen product has no option with this id.
					val productOption = product.allOptions.first { it.id == id }
					// The default value is only used when the draft holds no selection under this
					// option id.
					val defaultValue = ProductOptionMapper.instance.toOptionValue(productOption)
					val actual = order.selections[productOption.id] ?: defaultValue
					productOption to actual
				}
				.doOnNext { resource ->
					resource.data?.let { (option, _) ->
						find<TextView>(R.id.title)!!.text = option.title
					}
				}
				.subscribe(
						{ resource ->
							when (resource) {
								is Resource.Success<*> -> {
									// On success the button is enabled only when the pair passes
									// isOptionValid, then the option is rendered.
									find<Button>(R.id.action_continue)!!.isEnabled = isOptionValid(resource.data!!)
									displayOption(resource.data!!)
								}
								is Resource.Error<*> -> {
									reportLoadError(resource.throwable)
								}
								else -> {
									// Other states disable continue but still render any data they
									// carry.
									find<Button>(R.id.action_continue)!!.isEnabled = false
									resource.data?.let(this::displayOption)
								}
							}
						},
						this::reportLoadError
				)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Shares the view model of the enclosing order fragment, so selectOptionValue and emitFlag
		// act on the same draft that onStart observes.
		viewModel = ViewModelProviders.of(findOrderFragment(this), viewModelFactory)
				.get(OrderViewModel::class.java)

		find<Button>(R.id.action_continue)!!.setOnClickListener {
			onContinueClicked()
		}

		// Forward card insets
		viewDisposables += observeViewInsets(4, find<LinearLayout>(R.id.card)!!)
				.distinctUntilChanged()
				.subscribe { viewInsetRelay.accept(it) }
		// Listen to colors
		viewDisposables += viewModel.resultStream.subscribe { colors ->
			this.colors = colors
			find<Button>(R.id.action_continue)!!.let { button ->
				ButtonColorizer.colorize(button, colors)
			}
			onColorsChanged(colors)
		}
	}

	private fun reportLoadError(exception: Throwable) {
		// Wraps the cause with the option id so the logged and recorded error names the failing
		// option.
		val error = IllegalStateException("Option for id $id could not be loaded", exception)
		Logger.INSTANCE.error(error)
		FirebaseCrashlytics.getInstance().recordException(error)
		// Runs resetOrder on the main thread whichever thread delivered the error.
		requireActivity().runOnUiThread {
			viewModel.resetOrder()
		}
	}

	/**
	 * @return Whether the information on the given [option] are sufficient to proceed within the
	 * order flow (e.g. the user can actually go to the next step).
	 */
	protected open fun isOptionValid(option: Pair<ProductOption<*>, OptionValue?>): Boolean {
		// A non-mandatory option always passes; a mandatory one needs a value that is neither null
		// nor OptionValueEmpty, so a mandatory option holding OptionValueEmpty disables continue.
		option.let { (productOption, optionValue) ->
			return !productOption.isMandatory || (optionValue != null && optionValue !is OptionValueEmpty)
		}
	}

	protected open fun onContinueClicked() {
		// Default continue action; subclasses may override it.
		viewModel.emitFlag()
	}

	/**
	 * No-op hook that subclasses override to recolor their own views.
	 */
	protected open fun onColorsChanged(colors: ProductColors) {
	}

	override fun isAvailable(): Boolean {
		// Records the back press with this option id as label, then always returns false.
		Analytics.trackEventWithLabel(AnalyticsCategory.MANDATORY_OPTION, "BACK_PRESSED", id)
		return false
	}

	override val warningState: OverlayStatus
		get() {
		// Always reports a visible, blocking warning.
		return OverlayStatus.VISIBLE_BLOCKING
	}

	override fun onDestroyView() {
		super.onDestroyView()
		clearViewCache()
	}

	override fun clearViewCache() {
		viewCache.clear()
	}

	open fun <V : View> find(id: Int): V? {
		@Suppress("UNCHECKED_CAST")
		return viewCache.getOrPut(id) { view?.findViewById(id) ?: return null } as? V
	}

	companion object
}
