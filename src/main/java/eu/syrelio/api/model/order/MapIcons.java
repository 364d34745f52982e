/*
 * Holds five optional icon strings for a map: the vehicle, the start and target stations, and
 * selected variants of both stations, each tied to its JSON key through @Json. Any field may be
 * null, so the constructor does no checks. equals and hashCode treat null as a value of its own.
 * The class implements Serializable, and all its fields are final Strings. copy makes a new
 * instance from five explicit values.
 */
package eu.syrelio.api.model.order;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

@JsonClass(generateAdapter = true)
public final class MapIcons implements Serializable {
    @Nullable
    private final String vehicle;
    @Nullable
    private final String startStation;
    @Nullable
    private final String targetStation;
    @Nullable
    private final String startStationSelected;
    @Nullable
    private final String targetStationSelected;

    /**
     * Stores the arguments as given; MapIconsJsonAdapter passes null for a key that was missing or
     * held JSON null.
     */
    public MapIcons(@Json(name = "fahrzeug") @Nullable String vehicle,
                    @Json(name = "abholhaltestelle") @Nullable String startStation,
                    @Json(name = "zielhaltestelle") @Nullable String targetStation,
                    @Json(name = "abholhaltestelle_selected") @Nullable String startStationSelected,
                    @Json(name = "zielhaltestelle_selected") @Nullable String targetStationSelected) {
        super();
        this.vehicle = vehicle;
        this.startStation = startStation;
        this.targetStation = targetStation;
        this.startStationSelected = startStationSelected;
        this.targetStationSelected = targetStationSelected;
    }

    @Nullable
    public final String getStartStation() {
        return this.startStation;
    }

    @Nullable
    public final String getStartStationSelected() {
        return this.startStationSelected;
    }

    @Nullable
    public final String getTargetStation() {
        return this.targetStation;
    }

    /**
     * All five values come from the caller. Passing null clears an icon instead of keeping the
     * current one.
     */
    public final MapIcons copy(
            @Nullable @Json(name = "fahrzeug") String vehicle,
            @Nullable @Json(name = "abholhaltestelle") String startStation,
            @Nullable @Json(name = "zielhaltestelle") String targetStation,
            @Nullable @Json(name = "abholhaltestelle_selected") String startStationSelected,
            @Nullable @Json(name = "zielhaltestelle_selected") String targetStationSelected) {
        return new MapIcons(vehicle, startStation, targetStation, startStationSelected, targetStationSelected);
    }

    @Nullable
    public final String getTargetStationSelected() {
        return this.targetStationSelected;
    }

    @Nullable
    public final String getVehicle() {
        return this.vehicle;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MapIcons)) {
            return false;
        }
        MapIcons icons = (MapIcons) other;
        // Compares fields in order with null-tolerant equality. Two instances with nulls in the
        // same places and equal strings elsewhere are equal.
        if (!Intrinsics.areEqual(this.vehicle, icons.vehicle) || !Intrinsics.areEqual(this.startStation, icons.startStation) || !Intrinsics.areEqual(this.targetStation, icons.targetStation) || !Intrinsics.areEqual(this.startStationSelected, icons.startStationSelected) || !Intrinsics.areEqual(this.targetStationSelected, icons.targetStationSelected)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Holds the last field's share of the hash; it stays 0 when targetStationSelected is null.
        int lastHash = 0;
        String vehicle = this.vehicle;
        // Each null field adds 0 to the multiply-by-31 chain. All-null icons hash to 0. Only
        // targetStationSelected = "a" gives 97, and only vehicle = "a" gives 97*31^4 = 89581537.
        int afterVehicle = vehicle == null ? 0 : vehicle.hashCode();
        String startStation = this.startStation;
        int afterStartStation = (afterVehicle * 31) + (startStation == null ? 0 : startStation.hashCode());
        String targetStation = this.targetStation;
        int afterTargetStation = (afterStartStation * 31) + (targetStation == null ? 0 : targetStation.hashCode());
        String startStationSelected = this.startStationSelected;
        int afterStartStationSelected = (afterTargetStation * 31) + (startStationSelected == null ? 0 : startStationSelected.hashCode());
        String targetStationSelected = this.targetStationSelected;
        if (targetStationSelected != null) {
            lastHash = targetStationSelected.hashCode();
        }
        return (afterStartStationSelected * 31) + lastHash;
    }

    @Override
    public String toString() {
        return "MapIcons(vehicle=" + this.vehicle + ", startStation=" + this.startStation + ", targetStation=" + this.targetStation + ", startStationSelected=" + this.startStationSelected + ", targetStationSelected=" + this.targetStationSelected + ')';
    }
}
