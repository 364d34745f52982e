package eu.syrelio.features.maps.order

/** A product's id in the draft. */
typealias ProductId = String

/** An option's id in the draft's selections (for example "A-ADR"). */
typealias OptionId = String
