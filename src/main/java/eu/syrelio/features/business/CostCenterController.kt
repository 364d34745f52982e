/*
 * Builds the Epoxy list for choosing a cost center from two resources: a search result, which
 * carries its list and the query that produced it, and the default cost centers. buildModels
 * branches on the search resource. An empty search shows the default rows, an error shows a retry
 * row, and any other state shows the search rows. With a blank query, the default rows also appear
 * above the search rows. Row clicks, create and reload go back out through the constructor
 * callbacks.
 */
package eu.syrelio.features.business

import at.austrosoft.t4me.Holl_Inge.R
import com.airbnb.epoxy.EpoxyController
import eu.syrelio.api.model.business.CostCenter
import eu.syrelio.features.maps.order.target.LayoutModel
import eu.syrelio.features.maps.address.ListHeader
import eu.syrelio.forms.ModelRebuildProperty
import app.resource.Resource
import app.resource.Resource.EmptyResource
import app.resource.Resource.Error
import app.resource.Resource.Success
import app.common.Text

class CostCenterController(
    private val onCreateClicked: (String) -> Unit,
    private val onCostCenterClicked: (CostCenter) -> Unit,
    private val onReloadClicked: () -> Unit
) : EpoxyController() {

    var costCenters: Resource<CostCenterSearchResult> by ModelRebuildProperty(EmptyResource())

    var defaultCostCenters: Resource<List<CostCenter>> by ModelRebuildProperty(EmptyResource())

    override fun buildModels() {
        // Loading also falls into the else branch. showData then draws nothing unless the Loading
        // resource still carries data.
        when (costCenters) {
            is EmptyResource -> showDefault()
            is Error -> RetryModel(R.layout.item_cost_center_error) { onReloadClicked() }.addTo(this)
            else -> showData()
        }
    }

    private fun showData() {
        // Splits the search result into its list and its query. Nothing is drawn when the resource
        // has no data.
        val (data, query) = costCenters.data ?: return

        if (query.isBlank()) {
            val hasCostCenters = data.isNotEmpty()
            // The default header and rows always appear. The empty or loading placeholder appears
            // only when the search list is empty. For example, with 3 search hits and defaults
            // still loading, no loading row is shown.
            showDefault(!hasCostCenters)

            // The "more centers" header separates the two lists, so it shows only when both the
            // search list and the defaults are non-empty.
            val hasMoreCenters = hasCostCenters && defaultCostCenters.data.orEmpty().isNotEmpty()
            ListHeader(Text.Resource(R.string.business_cost_center_header_more_centers))
                .id("more")
                .addIf(hasMoreCenters, this)
        }

        // Offer to create the entered cost center unless one with exactly that name exists
        val showCreateButton = !query.isBlank() && !data.any { it.costCenter == query }
        if (showCreateButton) {
            CreateCostCenterModel(query) {
                onCreateClicked(query)
            }.id("create").addTo(this)
        }

        // Each search row's id pairs the "searchCostCenters" prefix with the cost center id,
        // keeping it apart from default rows with the same id.
        data.forEach { costCenter ->
            CostCenterModel(costCenter.costCenter, costCenter.description) {
                onCostCenterClicked(costCenter)
            }.id("searchCostCenters", costCenter.id).addTo(this)
        }
    }

    private fun showDefault(visible: Boolean = true) {
        // The property is copied into a local value so the when branches can smart-cast it to
        // Success.
        val defaultCostCenters = defaultCostCenters

        // Any state other than Success, including Error and EmptyResource, shows the loading row
        // when visible.
        when (defaultCostCenters) {
            is Success -> {
                if (defaultCostCenters.data.isEmpty()) {
                    LayoutModel(R.layout.item_business_empty)
                        .id("empty")
                        .addIf(visible, this)
                } else {
                    // Default and search rows use different id prefixes, so the same cost
                    // center may appear in both lists.
                    ListHeader(Text.Resource(R.string.business_cost_center_header_last_used)).id("last").addTo(this)

                    defaultCostCenters.data.forEach { costCenter ->
                        CostCenterModel(costCenter.costCenter, costCenter.description) {
                            onCostCenterClicked(costCenter)
                        }.id("costCenters", costCenter.id).addTo(this)
                    }
                }
            }
            else -> LayoutModel(R.layout.item_business_default_loading)
                .id("loading")
                .addIf(visible, this)
        }
    }
}
