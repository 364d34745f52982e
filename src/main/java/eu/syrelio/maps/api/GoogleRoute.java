/*
 * Holds one route from a directions reply: its legs and its overview path as a list of positions,
 * both required non-null.
 */
package eu.syrelio.maps.api;

import at.norvatix.moshi.converter.envelope.EnvelopeJson;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import app.marker.animation.LegacyPosition;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class GoogleRoute {

  private final List<LegacyPosition> points;

  private final List<RouteLeg> legs;

  /**
   * Parameters come as legs then points, the reverse of the field order; points is read from the
   * overview_polyline key, with the EnvelopeJson("points") and Polyline annotations attached.
   */
  public GoogleRoute(@Json(name = "legs") List<RouteLeg> routeLegs,
      @EnvelopeJson("points") @Polyline @Json(name = "overview_polyline") List<LegacyPosition> points) {
    Intrinsics.checkNotNullParameter(routeLegs, "routeLegs");
    Intrinsics.checkNotNullParameter(points, "points");
    this.legs = routeLegs;
    this.points = points;
  }

  public final List<LegacyPosition> getPoints() {
    return this.points;
  }

  public final List<RouteLeg> getLegs() {
    return this.legs;
  }
}
