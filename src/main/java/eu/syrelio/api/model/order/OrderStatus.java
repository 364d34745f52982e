/*
 * Lists the order states; each constant is tied to its JSON name through @Json and carries an
 * isOpen flag. The six states before completion are open, while FINISHED and CANCELLED are not, so
 * isOpen separates active orders from closed ones.
 */
package eu.syrelio.api.model.order;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = false)
public enum OrderStatus {
    @Json(name = "VORGEMERKT")
    PRE_ORDERED(true, "VORGEMERKT"),
    @Json(name = "WARTET_AUF_FREIGABE")
    WAITING_APPROVAL(true, "WARTET_AUF_FREIGABE"),
    @Json(name = "IN_BEARBEITUNG")
    PROCESSING(true, "IN_BEARBEITUNG"),
    @Json(name = "IN_ANFAHRT")
    APPROACHING(true, "IN_ANFAHRT"),
    @Json(name = "BEI_ABFAHRTADRESSE")
    AT_PICKUP(true, "BEI_ABFAHRTADRESSE"),
    @Json(name = "UNTERWEGS")
    EN_ROUTE(true, "UNTERWEGS"),
    @Json(name = "ERLEDIGT")
    FINISHED(false, "ERLEDIGT"),
    @Json(name = "STORNO")
    CANCELLED(false, "STORNO");
    
    private final String apiName;
    private final boolean isOpen;

    private OrderStatus(boolean isOpen, String apiName) {
        this.isOpen = isOpen;
        this.apiName = apiName;
    }

    public final String getApiName() {
        return this.apiName;
    }

    public final boolean isOpen() {
        return this.isOpen;
    }
}
