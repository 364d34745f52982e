package eu.syrelio.forms

data class Meta(
	val id: String,
	val type: String,
	val icon: String?,
	val readOnly: Boolean,
	val canClear: Boolean = false
) {
	/** Every item of the form is shown as a row. */
	val isVisible: Boolean
		get() = true

	/**
	 * A selection that can be cleared is not edited through its dropdown: its row shows the reset
	 * button in place of the dropdown arrow.
	 */
	val isEnabled: Boolean
		get() = !canClear

	/** Items are built from the current values; a cleared item comes back as a new item. */
	val isReset: Boolean
		get() = false

	/**
	 * Empty companion so extension functions can be declared on Meta.
	 */
	companion object
}
