/*
 * Serializable value that pairs a display title with a phone number. Both are required, and @Json
 * maps them to the JSON keys "anzeige" and "nummer". The constructor and copy both reject a null
 * for either field, which lets equals and hashCode use the fields without null guards.
 */
package eu.syrelio.api.model.order;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class PhoneData implements Serializable {
  private final String title;

  private final String number;

  public PhoneData(@Json(name = "anzeige") String title, @Json(name = "nummer") String number) {
    Intrinsics.checkNotNullParameter(title, "title");
    Intrinsics.checkNotNullParameter(number, "number");
    this.title = title;
    this.number = number;
  }

  public final String getNumber() {
    return this.number;
  }

  public final String getTitle() {
    return this.title;
  }

  public final PhoneData copy(@Json(name = "anzeige") String title, @Json(name = "nummer") String number) {
    Intrinsics.checkNotNullParameter(title, "title");
    Intrinsics.checkNotNullParameter(number, "number");
    return new PhoneData(title, number);
  }

  public boolean equals(@Nullable Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof PhoneData)) {
      return false;
    }
    PhoneData phoneData = (PhoneData) other;
    if (!Intrinsics.areEqual(this.title, phoneData.title)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.number, phoneData.number)) {
      return false;
    }
    return true;
  }

  public int hashCode() {
    // Combines the two field hashes with the usual multiplier 31, so swapping title and number
    // usually changes the result. equals compares the same two fields.
    return this.title.hashCode() * 31 + this.number.hashCode();
  }

  public String toString() {
    return "PhoneData(title=" + this.title + ", number=" + this.number + ')';
  }
}
