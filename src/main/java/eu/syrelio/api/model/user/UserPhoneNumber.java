/*
 * Immutable phone number made of a country code and a number, both non-null strings. Its JSON form
 * uses the keys "vorwahl" and "nummer", which UserPhoneNumberJsonAdapter handles. It compares by
 * both fields.
 */
package eu.syrelio.api.model.user;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

/**
 * With generateAdapter = true, Moshi looks for UserPhoneNumberJsonAdapter to handle this type.
 */
@JsonClass(generateAdapter = true)
public final class UserPhoneNumber {

    private final String countryCode;
    private final String number;

    /**
     * A null argument throws at once, so both fields are never null afterwards.
     */
    public UserPhoneNumber(
            @Json(name = "vorwahl") String countryCode,
            @Json(name = "nummer") String number
    ) {
        Intrinsics.checkNotNullParameter(countryCode, "countryCode");
        Intrinsics.checkNotNullParameter(number, "number");
        this.countryCode = countryCode;
        this.number = number;
    }

    /**
     * Joins the two parts with one space; for example, "+49" and "1234" give "+49 1234".
     */
    public final String getFormattedNumber() {
        return countryCode + " " + number;
    }

    public final String getCountryCode() {
        return countryCode;
    }

    public final String getNumber() {
        return number;
    }

    /**
     * Builds a new instance from the given values, with the same null checks.
     */
    public final UserPhoneNumber copy(
            @Json(name = "vorwahl") String countryCode,
            @Json(name = "nummer") String number
    ) {
        Intrinsics.checkNotNullParameter(countryCode, "countryCode");
        Intrinsics.checkNotNullParameter(number, "number");
        return new UserPhoneNumber(countryCode, number);
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UserPhoneNumber)) {
            return false;
        }
        UserPhoneNumber number2 = (UserPhoneNumber) o;
        if (!Intrinsics.areEqual(countryCode, number2.countryCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(number, number2.number)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Mixes in the two field hashes as countryCode*31 + number, matching equals.
        return (countryCode.hashCode() * 31) + number.hashCode();
    }

    @Override
    public String toString() {
        return "UserPhoneNumber(countryCode=" + countryCode + ", number=" + number + ")";
    }
}
