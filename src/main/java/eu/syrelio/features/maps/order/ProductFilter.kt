/*
 * Narrows a loaded product list to what the branding and the trip allow. filterProducts works only
 * on a Success resource. A product stays if stations are allowed or it has no station option. When
 * validation is on, it must also have no read-only address option lying more than 2 m from the
 * matching trip address. The private helpers run from product to option to a coordinate distance
 * check, and the result keeps the incoming meta.
 */
package eu.syrelio.features.maps.order

import app.config.BrandingData
import app.core.AppConfig
import eu.syrelio.api.model.order.Address
import eu.syrelio.api.model.order.OptionAddress
import eu.syrelio.api.model.order.OptionStation
import eu.syrelio.api.model.order.Product
import eu.syrelio.api.model.order.ProductOption
import eu.syrelio.common.extensions.CoordinateExtensionsKt
import app.map.GeoCalculator
import app.resource.Resource
import app.order2.RouteAddresses

/**
 * A filter for products. The [filterProducts] are filtering for stations if the option [BrandingData.stationsEnabled]
 * is disabled and also, if address validation is enabled, removes products whose read-only address options
 * do not match the trip addresses.
 *
 */
class ProductFilter(brandingData: BrandingData) {

    /**
     * Both flags are vals read once at construction, so one instance keeps the values it started
     * with.
     */
    private val allowStations = brandingData.stationsEnabled
    private val validateAddresses = AppConfig.ANALYTICS_ENABLED

    fun filterProducts(
        currentProducts: CurrentProducts,
        trip: RouteAddresses
    ): CurrentProducts {
        val products = currentProducts.resource
        // Any state other than Success has no list to filter and is passed back as is.
        if (products !is Resource.Success) return currentProducts

        val departure: StopPoint = trip.start
        val destination: StopPoint = trip.destination

        val nextItems = products.data.filter { product ->
            return@filter (allowStations || !product.hasStationOption) &&
                    (!validateAddresses || product.allOptionsValid(
                        departure,
                        destination
                    ))
        }

        // Only the resource is replaced through copy, so the meta stays exactly as given.
        return currentProducts.copy(
            resource = products.withData(nextItems.toList())
        )
    }

    private fun Product.allOptionsValid(
        departure: StopPoint,
        destination: StopPoint
    ) = allOptions.none { option -> isOptionMismatched(option, departure.address, destination.address) }

    private fun isOptionMismatched(
        option: ProductOption<*>,
        address1: Address?,
        address2: Address?
    ): Boolean {
        // Only read-only address options can mismatch. An option with id A-ADR is checked against
        // the departure and Z-ADR against the destination; any other id never mismatches.
        return (option.isReadonly && option is OptionAddress) &&
                (isAddressMismatch("A-ADR", option, address1) || isAddressMismatch(
                    "Z-ADR",
                    option,
                    address2
                ))
    }

    private fun isAddressMismatch(
        id: String,
        option: OptionAddress,
        address: Address?
    ): Boolean {
        // A missing trip address or option address counts as a match. For example, an A-ADR option
        // 3 m from the departure fails the 2.0 m limit, and the product is dropped.
        return address != null
                && option.id == id
                && option.address != null
                && !option.address.isWithinDistance(address, 2.0)
    }

    private fun Address?.isWithinDistance(address: Address?, distanceMeters: Double): Boolean {
        // A null on either side gives false. The comparison is inclusive, so a distance of exactly
        // 2.0 m still counts as within.
        return this != null
                && address != null
                && distanceMeters >= GeoCalculator.INSTANCE.distanceBetween(
            CoordinateExtensionsKt.addressToCoordinates(this),
            CoordinateExtensionsKt.addressToCoordinates(address)
        )
    }

    private val Product.hasStationOption: Boolean
        get() = allOptions.any { it is OptionStation }

    companion object
}
