package eu.syrelio.api.model.order

/**
 * A tagged union type for order values.
 */
abstract class OptionValue(open val id: String, open val type: String)
