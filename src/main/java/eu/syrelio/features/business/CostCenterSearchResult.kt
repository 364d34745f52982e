package eu.syrelio.features.business

import eu.syrelio.api.model.business.CostCenter

/**
 * The cost centers found for [query]; a blank query holds the unused cost centers instead.
 */
data class CostCenterSearchResult(val data: List<CostCenter>, val query: String)
