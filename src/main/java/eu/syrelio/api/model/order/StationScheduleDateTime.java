/*
 * Immutable value holding a schedule entry's extra info, name, date-time and id, all required to
 * be non-null. The constructor parameters carry the JSON key names zusatz_info, name, datum and
 * id. equals, hashCode and toString cover all four fields, so two instances with the same data
 * behave as interchangeable keys in sets and maps.
 */
package eu.syrelio.api.model.order;

import kotlin.jvm.internal.Intrinsics;

import java.time.LocalDateTime;

import org.jetbrains.annotations.Nullable;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class StationScheduleDateTime {
    private final String additionalInfo;
    private final LocalDateTime date;
    private final String id;
    private final String name;

    /**
     * Arguments come in the order additionalInfo, name, date, id, which differs from the field
     * declaration order. Each parameter is null-checked, and a null argument throws before any
     * field is set.
     */
    public StationScheduleDateTime(@Json(name = "zusatz_info") String additionalInfo, @Json(name = "name") String name, @Json(name = "datum") LocalDateTime date, @Json(name = "id") String id) {
        Intrinsics.checkNotNullParameter(additionalInfo, "additionalInfo");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(date, "date");
        Intrinsics.checkNotNullParameter(id, "id");
        this.additionalInfo = additionalInfo;
        this.name = name;
        this.date = date;
        this.id = id;
    }

    public final String getAdditionalInfo() {
        return this.additionalInfo;
    }

    public final LocalDateTime getDate() {
        return this.date;
    }

    public final String getId() {
        return this.id;
    }

    /**
     * Takes all four values explicitly and runs the same null checks as the constructor. It
     * returns a new instance and leaves this one unchanged.
     */
    public final StationScheduleDateTime copy(@Json(name = "zusatz_info") String additionalInfo, @Json(name = "name") String name, @Json(name = "datum") LocalDateTime date, @Json(name = "id") String id) {
        Intrinsics.checkNotNullParameter(additionalInfo, "additionalInfo");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(date, "date");
        Intrinsics.checkNotNullParameter(id, "id");
        return new StationScheduleDateTime(additionalInfo, name, date, id);
    }

    public final String getName() {
        return this.name;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StationScheduleDateTime)) {
            return false;
        }
        StationScheduleDateTime stationScheduleDateTime = (StationScheduleDateTime) other;
        if (!Intrinsics.areEqual(this.additionalInfo, stationScheduleDateTime.additionalInfo)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, stationScheduleDateTime.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.date, stationScheduleDateTime.date)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.id, stationScheduleDateTime.id)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the four field hashes with multiplier 31 in constructor order, consistent with
        // equals. No null guard is needed because the constructor rejects nulls.
        return (((((this.additionalInfo.hashCode() * 31) + this.name.hashCode()) * 31) + this.date.hashCode()) * 31) + this.id.hashCode();
    }

    @Override
    public String toString() {
        return "StationScheduleDateTime(additionalInfo=" + this.additionalInfo + ", name=" + this.name + ", date=" + this.date + ", id=" + this.id + ")";
    }
}
