/*
 * Parcelable id and name pair. The secondary constructor fills it from a CostCenter's id and
 * costCenter fields, and Parcelize generates the parcel code from the primary constructor.
 */
package eu.syrelio.features.business

import android.os.Parcelable
import eu.syrelio.api.model.business.CostCenter
import kotlinx.parcelize.Parcelize

/**
 * The cost center the user picked: its id (the value sent to the backend) and its name (shown in
 * the form). Handed back from the cost center screens as the "cost_center" result extra.
 */
@Parcelize
data class SelectedCostCenter(val id: String?, val name: String?) : Parcelable {

    constructor(costCenter: CostCenter) : this(costCenter.id, costCenter.costCenter)
}
