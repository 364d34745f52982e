/*
 * Pairs an optional arrival time with a required list of VehicleData, mapped from the JSON keys
 * anfahrtszeit and symbolliste. The fields are final and set only in the constructor, which
 * rejects a null list. equals and hashCode cover both fields.
 */
package eu.syrelio.api.model;

import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class VehiclesResult {
    @Nullable
    private final Integer timeToArrival;
    private final List<VehicleData> vehicles;

    public VehiclesResult(@Json(name = "anfahrtszeit") @Nullable Integer timeToArrival, @Json(name = "symbolliste") List<VehicleData> vehicles) {
        // A null vehicles argument throws here, so getVehicles never returns null.
        Intrinsics.checkNotNullParameter(vehicles, "vehicles");
        this.timeToArrival = timeToArrival;
        // The caller's list reference is kept as is, so later changes to that list show through
        // this object.
        this.vehicles = vehicles;
    }

    public final @Nullable Integer getTimeToArrival() {
        return timeToArrival;
    }

    public final List<VehicleData> getVehicles() {
        return vehicles;
    }

    public final VehiclesResult copy(@Json(name = "anfahrtszeit") @Nullable Integer timeToArrival, @Json(name = "symbolliste") List<VehicleData> vehicles) {
        Intrinsics.checkNotNullParameter(vehicles, "vehicles");
        return new VehiclesResult(timeToArrival, vehicles);
    }


    @Override
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (!(other instanceof VehiclesResult)) {
                return false;
            } else {
                VehiclesResult result = (VehiclesResult)other;
                // Two null arrival times count as equal. The lists are compared with List.equals,
                // element by element.
                if (!Intrinsics.areEqual(this.timeToArrival, result.timeToArrival)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.vehicles, result.vehicles)) {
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
        Integer arrival = this.timeToArrival;
        // A null arrival time hashes as 0. With an arrival time of 5 and an empty list, whose hash
        // is 1, the result is 5 * 31 + 1 = 156.
        int hash = arrival != null ? arrival.hashCode() : 0;
        return hash * 31 + this.vehicles.hashCode();
    }

    @Override
    public String toString() {
        return "VehiclesResult(timeToArrival=" + this.timeToArrival + ", vehicles=" + this.vehicles + ")";
    }
}
