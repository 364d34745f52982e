/*
 * Holds one vehicle position: latitude and longitude as required doubles, plus optional type, text
 * and id strings. The @Json annotations on the constructor map the JSON keys y, x, art, text and
 * id onto these fields. All fields are final and set only in the constructor, so a changed value
 * needs a new instance from copy. equals and hashCode both cover all five fields.
 */
package eu.syrelio.api.model;

import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class VehicleData {
    @Nullable
    private final String id;

    public final double getLatitude() {
        return latitude;
    }

    public final double getLongitude() {
        return longitude;
    }

    @Nullable
    private final String type;
    @Nullable
    private final String text;
    private final double latitude;
    private final double longitude;

    public VehicleData(@Json(name = "y") double latitude, @Json(name = "x") double longitude, @Json(name = "art") @Nullable String type, @Json(name = "text") @Nullable String text, @Json(name = "id") @Nullable String id) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.type = type;
        this.text = text;
        this.id = id;
    }

    @Nullable
    public final String getId() {
        return this.id;
    }


    /**
     * Every value must be passed, because there are no defaults. The receiver's own values are not
     * used.
     */
    public final VehicleData copy(@Json(name = "y") double latitude, @Json(name = "x") double longitude, @Json(name = "art") @Nullable String type, @Json(name = "text") @Nullable String text, @Json(name = "id") @Nullable String id) {
        return new VehicleData(latitude, longitude, type, text, id);
    }

    @Nullable
    public final String getText() {
        return text;
    }

    @Nullable
    public final String getType() {
        return type;
    }



    @Override
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (!(other instanceof VehicleData)) {
                return false;
            } else {
                VehicleData data = (VehicleData)other;
                // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike
                // ==. This keeps equals consistent with Double.hashCode.
                if (Double.compare(this.latitude, data.latitude) != 0) {
                    return false;
                } else if (Double.compare(this.longitude, data.longitude) != 0) {
                    return false;
                } else if (!Intrinsics.areEqual(this.type, data.type)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.text, data.text)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.id, data.id)) {
                    return false;
                } else {
                    return true;
                }
            }
        } else {
            return true;
        }
    }


    @Override
    public int hashCode() {
        // The fields are combined in order with multiplier 31, and a null string adds 0. So two
        // instances that differ only in which string field is null usually hash differently.
        int result = (Double.hashCode(this.latitude) * 31 + Double.hashCode(this.longitude)) * 31;
        String value = this.type;
        int hash = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.text;
        hash = (hash + (value != null ? value.hashCode() : 0)) * 31;
        value = this.id;
        return hash + (value != null ? value.hashCode() : 0);
    }


    @Override
    public String toString() {
        // The output uses the property names latitude, longitude and type, not the JSON keys y, x
        // and art.
        return "VehicleData(latitude=" + this.latitude + ", longitude=" + this.longitude + ", type=" + this.type + ", text=" + this.text + ", id=" + this.id + ")";
    }
}
