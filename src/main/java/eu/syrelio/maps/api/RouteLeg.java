/*
 * Holds one route leg as an integer duration and an integer distance. Both constructor parameters
 * carry EnvelopeJson("value"), the qualifier that RouteLegJsonAdapter uses when reading and
 * writing each number. Duration comes first in the constructor even though distance is declared
 * first as a field.
 */
package eu.syrelio.maps.api;

import at.norvatix.moshi.converter.envelope.EnvelopeJson;

import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class RouteLeg {
  private final int distance;
  private final int duration;

  public RouteLeg(@EnvelopeJson("value") int duration, @EnvelopeJson("value") int distance) {
    this.duration = duration;
    this.distance = distance;
  }

  public final int getDistance() {
    return this.distance;
  }

  public final int getDuration() {
    return this.duration;
  }
}
