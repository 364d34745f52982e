/*
 * Holds a boolean flag read from the JSON key moeglich and an optional text read from the key
 * text. The object is immutable, and equality, hash and toString use both fields.
 */
package eu.syrelio.api.model.order;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class StationAddressInputOptions implements Serializable {
  @Nullable
  private final String title;
  
  /**
   * A primitive flag; the adapter requires moeglich to be present, since no default is applied.
   */
  private final boolean available;
  
  public StationAddressInputOptions(@Json(name = "moeglich") boolean available, 
      @Json(name = "text") @Nullable String title) {
    this.available = available;
    this.title = title;
  }
  
  public final boolean getAvailable() {
    return this.available;
  }
  
  @Nullable
  public final String getTitle() {
    return this.title;
  }
  
  public final StationAddressInputOptions copy(@Json(name = "moeglich") boolean available, 
      @Json(name = "text") @Nullable String title) {
    return new StationAddressInputOptions(available, title);
  }
  
  @Override
  public boolean equals(@Nullable Object other) {
    if (this == other)
      return true; 
    if (!(other instanceof StationAddressInputOptions))
      return false; 
    StationAddressInputOptions stationAddressInputOptions = (StationAddressInputOptions)other;
    // Differing flags decide the result at once; when the flags are equal, the result is whether
    // the titles match, with two nulls counting as equal.
    return (this.available != stationAddressInputOptions.available) ? false : 
      !!Intrinsics.areEqual(this.title, stationAddressInputOptions.title);
  }
  
  @Override
  public int hashCode() {
    // true contributes 1 and false contributes 0; for example, available with a null title hashes
    // to 31, and unavailable with a null title hashes to 0.
    int i = this.available ? 1 : 0;
    if (i != 0)
      i = 1; 
    int j = this.title != null ? this.title.hashCode() : 0;
    return i * 31 + j;
  }
  
  @Override
  public String toString() {
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("StationAddressInputOptions");
    stringBuilder.append("(available=");
    stringBuilder.append(this.available);
    stringBuilder.append(", title=");
    stringBuilder.append(this.title);
    stringBuilder.append(")");
    return stringBuilder.toString();
  }
}
