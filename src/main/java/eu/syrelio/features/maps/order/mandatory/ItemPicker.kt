package eu.syrelio.features.maps.order.mandatory

import android.widget.NumberPicker

/**
 * [ItemPicker] for any kind of items of type [T].
 *
 * @param picker The underlying [NumberPicker].
 * @param onScroll Called whenever the user starts scrolling the picker.
 * @param display Used to transform each item of type `T` into a [String] for displaying it in the [NumberPicker].
 */
class ItemPicker<T>(
	val picker: NumberPicker,
	private val onScroll: () -> Unit,
	private val display: (T) -> String
) {

	/** List of items from which the user can pick one. */
	private var items = emptyList<T>()

	/** Callback which will be called, whenever the user selects an item in this picker. */
	private var onValueChanged: ((T) -> Unit)? = null

	init {
		// Scroll state 0 means the picker is idle
		var scrollState = 0
		picker.apply {
			setOnScrollListener { _, state ->
				scrollState = state
				if (state != 0) {
					onScroll()
				} else {
					// Reaching idle reports the value the picker settled on.
					selectItem(value)
				}
			}
			setOnValueChangedListener { _, _, newVal ->
				if (scrollState == 0) {
					selectItem(newVal)
				}
			}
		}
	}

	private fun selectItem(index: Int) {
		// Out-of-range indices, for example when no items are set, are silently ignored.
		if (index in items.indices) {
			onValueChanged?.invoke(items[index])
		}
	}

	/**
	 * Selects an item in the [picker].
	 *
	 * @param item The item which shall be selected; it must be one of the items.
	 */
	fun select(item: T) {
		val index = items.indexOfFirst { it == item }
		// Throws IllegalArgumentException when the item isn't in the current items.
		require(index >= 0)
		picker.value = index
	}

	fun setItems(value: List<T>) {
		this.items = value
		updateDisplayedValues(value)
	}

	private fun updateDisplayedValues(list: List<T>) {
		// An empty list leaves the picker's previous range and labels in place, while the items
		// are already empty.
		if (list.isEmpty()) return
		// The value is reset before maxValue shrinks, so it never lies outside the new range.
		picker.value = 0
		// The old labels are cleared so they are never indexed with the new range.
		picker.displayedValues = null
		picker.maxValue = list.size - 1
		val objects = list.map { item ->
			var text = display(item)
			// Labels longer than 20 characters are cut to their first 20.
			if (text.length > 20) {
				text = text.substring(0, 20)
			}
			text
		}
		picker.displayedValues = objects.toTypedArray()
	}

	/** The currently selected item, or `null` when the picker's value lies beyond the items. */
	val selectedItem: T?
		get() = if (picker.value < items.size) {
			items[picker.value]
		} else {
			null
		}

	fun setOnItemSelected(onValueChanged: ((T) -> Unit)?) {
		this.onValueChanged = onValueChanged
	}

	companion object {}
}
