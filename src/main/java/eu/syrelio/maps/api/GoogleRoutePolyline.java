/*
 * Supplies a Polyline qualifier object for Moshi adapter lookups. Polyline has no members, so
 * every Polyline equals every other, and the hash code is 0, as the annotation contract gives for
 * a member-less annotation.
 */
package eu.syrelio.maps.api;

import org.jetbrains.annotations.Nullable;

/**
 * Runtime instance of {@code @Polyline} used as an adapter qualifier.
 */
public final class GoogleRoutePolyline implements Polyline {
  public GoogleRoutePolyline() {
  }

  @Override
  public Class annotationType() {
    return Polyline.class;
  }

  @Override
  public boolean equals(@Nullable Object obj) {
    if (!(obj instanceof Polyline)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    return 0;
  }

  @Override
  public String toString() {
    return "@eu.syrelio.maps.api.Polyline()";
  }
}
