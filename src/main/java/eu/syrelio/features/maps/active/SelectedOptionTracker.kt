/*
 * Writes the option id and option type into an analytics bundle, replacing any values already
 * stored under those two keys.
 */
package eu.syrelio.features.maps.active

import android.os.Bundle
import eu.syrelio.api.model.order.ProductOption

internal class SelectedOptionTracker(
    private val optionId: String,
    private val option: ProductOption<*>
) : (Bundle) -> Unit {

    fun trackOption(bundle: Bundle) {
        bundle.putString("option_id", optionId)
        bundle.putString("type", option.type)
    }

    override fun invoke(bundle: Bundle) = trackOption(bundle)

}
