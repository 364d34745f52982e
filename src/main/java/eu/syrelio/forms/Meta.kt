package eu.syrelio.forms

data class Meta(
	val id: String,
	val type: FormOptionType,
	val icon: String?,
	val readOnly: Boolean,
	val canClear: Boolean = false
) {
	/**
	 * Empty companion so extension functions can be declared on Meta.
	 */
	companion object
}
