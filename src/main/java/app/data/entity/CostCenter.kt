package app.data.entity

import java.util.Date

/** Row of `cost_center` (searched through `cost_center_fts`); lastUsage null = never used. */
data class CostCenter(
    val rowId: Long?,
    val id: String?,
    val name: String?,
    val description: String?,
    val userId: String?,
    val lastUsage: Date?,
    val active: Boolean
)
