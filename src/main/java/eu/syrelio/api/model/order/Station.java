/*
 * Holds a station with a required name and coordinates and an optional station ID, place ID and
 * label, all as strings. The constructor parameters map JSON keys, with y read as latitude and x
 * as longitude. The coordinates are kept as strings and are not parsed into numbers. Instances are
 * immutable, and equals, hashCode and toString use every field.
 */
package eu.syrelio.api.model.order;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

/**
 * Tells Moshi to look up an adapter class for this type by name instead of reflecting on its
 * fields.
 */
@JsonClass(generateAdapter = true)
public final class Station implements Serializable {
    /**
     * Null when the JSON has no place_id; the constructor does not check it.
     */
    @Nullable
    private final String placeId;

    @Nullable
    private final String stationId;

    /**
     * Required and read from the key name; the constructor rejects null.
     */
    private final String stationName;

    @Nullable
    private final String label;

    /**
     * Taken from the key y and kept as text, so any parsing into a number is left to the caller.
     */
    private final String latitude;

    /**
     * Taken from the key x; it is the counterpart of latitude.
     */
    private final String longitude;

    public Station(@Json(name = "id") @Nullable String stationId,
        @Json(name = "name") String stationName,
        @Json(name = "place_id") @Nullable String placeId,
        @Json(name = "label") @Nullable String label,
        @Json(name = "y") String latitude,
        @Json(name = "x") String longitude) {
        // Checks only the three required fields; the station ID, place ID and label may each be
        // null.
        Intrinsics.checkNotNullParameter(stationName, "stationName");
        Intrinsics.checkNotNullParameter(latitude, "latitude");
        Intrinsics.checkNotNullParameter(longitude, "longitude");
        this.stationId = stationId;
        this.stationName = stationName;
        this.placeId = placeId;
        this.label = label;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Nullable
    public final String getLabel() {
        return label;
    }

    public final String getLatitude() {
        return latitude;
    }

    public final String getLongitude() {
        return longitude;
    }

    /**
     * Builds a new Station from all six values with the same checks; the argument order puts
     * stationId first and the coordinates last, latitude before longitude.
     */
    public final Station copy(@Json(name = "id") @Nullable String stationId,
        @Json(name = "name") String stationName,
        @Json(name = "place_id") @Nullable String placeId,
        @Json(name = "label") @Nullable String label,
        @Json(name = "y") String latitude,
        @Json(name = "x") String longitude) {
        Intrinsics.checkNotNullParameter(stationName, "stationName");
        Intrinsics.checkNotNullParameter(latitude, "latitude");
        Intrinsics.checkNotNullParameter(longitude, "longitude");
        return new Station(stationId, stationName, placeId, label, latitude, longitude);
    }

    @Nullable
    public final String getPlaceId() {
        return placeId;
    }

    @Nullable
    public final String getStationId() {
        return stationId;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) return true;
        if (!(other instanceof Station)) return false;
        Station that = (Station) other;
        // Nullable and required fields alike go through null-tolerant equality, compared in
        // constructor order.
        if (!Intrinsics.areEqual(this.stationId, that.stationId)) return false;
        if (!Intrinsics.areEqual(this.stationName, that.stationName)) return false;
        if (!Intrinsics.areEqual(this.placeId, that.placeId)) return false;
        if (!Intrinsics.areEqual(this.label, that.label)) return false;
        if (!Intrinsics.areEqual(this.latitude, that.latitude)) return false;
        if (!Intrinsics.areEqual(this.longitude, that.longitude)) return false;
        return true;
    }

    public final String getStationName() {
        return stationName;
    }

    @Override
    public int hashCode() {
        // Starts from the nullable stationId, which adds 0 when null; each later field multiplies
        // the running result by 31, and the nullable ones again add 0 for null.
        int result = (this.stationId!=null?this.stationId.hashCode():0);
        result = (31*result)+this.stationName.hashCode();
        result = (31*result)+(this.placeId!=null?this.placeId.hashCode():0);
        result = (31*result)+(this.label!=null?this.label.hashCode():0);
        result = (31*result)+this.latitude.hashCode();
        result = (31*result)+this.longitude.hashCode();
        return result;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Station");
        stringBuilder.append("(stationId=").append(this.stationId);
        stringBuilder.append(", stationName=").append(this.stationName);
        stringBuilder.append(", placeId=").append(this.placeId);
        stringBuilder.append(", label=").append(this.label);
        stringBuilder.append(", latitude=").append(this.latitude);
        stringBuilder.append(", longitude=").append(this.longitude);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
