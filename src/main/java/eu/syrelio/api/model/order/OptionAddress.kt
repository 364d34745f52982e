/*
 * Represents an address-typed product option parsed from JSON, carrying the address kind,
 * placeholder texts and the current Address value alongside the common option attributes. It
 * extends ProductOption<Address>, forwarding its id, flags, title, view and icon, plus the address
 * as the value and the fixed string "Address". equals, hashCode and toString are written over this
 * class's own ten constructor properties, so two instances compare equal only when every one of
 * them matches.
 */
package eu.syrelio.api.model.order

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OptionAddress(

    @Json(name = "adress_art")
    val mAddressType: AddressType,

    @Json(name = "placeholder")
    val placeholders: List<String>,

    @Json(name = "wert")
    val address: Address?,

    @Json(name = "id")
    override val id: String,

    @Json(name = "reload")
    override val changeRequiresReload: Boolean,

    @Json(name = "readonly")
    override val isReadonly: Boolean,

    @Json(name = "pflicht")
    override val isMandatory: Boolean,

    @Json(name = "titel")
    override val title: String,

    @Json(name = "view")
    override val view: OptionView = OptionView.DEFAULT,

    @Json(name = "icon")
    override val icon: String?

) : ProductOption<Address>(
    id,
    "Address",
    changeRequiresReload,
    isReadonly,
    isMandatory,
    title,
    view,
    icon,
    address
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requiring OptionAddress here means an option of any other ProductOption subclass never
        // equals this one, even with the same id.
        if (other !is OptionAddress) return false
        if (mAddressType != other.mAddressType) return false
        if (placeholders != other.placeholders) return false
        if (address != other.address) return false
        if (id != other.id) return false
        if (changeRequiresReload != other.changeRequiresReload) return false
        if (isReadonly != other.isReadonly) return false
        if (isMandatory != other.isMandatory) return false
        if (title != other.title) return false
        if (view != other.view) return false
        if (icon != other.icon) return false
        return true
    }

    override fun hashCode(): Int {
        var result = mAddressType.hashCode()
        result = 31 * result + placeholders.hashCode()
        // Nullable fields add 0 when null, so a missing address or icon still gives a stable hash.
        result = 31 * result + (address?.hashCode() ?: 0)
        result = 31 * result + id.hashCode()
        // Each boolean multiplies the running value by 31 and adds 1 or 0; for example, a result
        // of 5 with reload true becomes 5*31+1 = 156.
        result = 31 * result + if (changeRequiresReload) 1 else 0
        result = 31 * result + if (isReadonly) 1 else 0
        result = 31 * result + if (isMandatory) 1 else 0
        result = 31 * result + title.hashCode()
        result = 31 * result + view.hashCode()
        result = 31 * result + (icon?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "OptionAddress(" +
            "mAddressType=$mAddressType, " +
            "placeholders=$placeholders, " +
            "address=$address, " +
            "id=$id, " +
            "changeRequiresReload=$changeRequiresReload, " +
            "isReadonly=$isReadonly, " +
            "isMandatory=$isMandatory, " +
            "title=$title, " +
            "view=$view, " +
            "icon=$icon)"
    }


}
