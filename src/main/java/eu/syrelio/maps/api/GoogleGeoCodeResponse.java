/*
 * Top-level geocoding reply: a list of results plus a status string, both required non-null and
 * both stored as given, with no check on their contents.
 */
package eu.syrelio.maps.api;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class GoogleGeoCodeResponse {

  private final List<GoogleGeoCodeResult> results;

  private final String status;

  /**
   * results may be an empty list; only a null list or a null status is rejected.
   */
  public GoogleGeoCodeResponse(@Json(name = "results") List<GoogleGeoCodeResult> results,
      @Json(name = "status") String status) {
    Intrinsics.checkNotNullParameter(results, "results");
    Intrinsics.checkNotNullParameter(status, "status");
    this.results = results;
    this.status = status;
  }

  public final List<GoogleGeoCodeResult> getResults() {
    return this.results;
  }

  public final String getStatus() {
    return this.status;
  }
}
