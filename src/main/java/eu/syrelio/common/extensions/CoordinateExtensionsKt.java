/*
 * Converts an Android Location or an order Address into a LatLng2, passing latitude then longitude
 * through unchanged with no rounding or validation.
 */
package eu.syrelio.common.extensions;

import android.location.Location;

import kotlin.jvm.internal.Intrinsics;

import eu.syrelio.api.model.order.Address;

import geo.map.LatLng2;

public final class CoordinateExtensionsKt {

  public static final LatLng2 toCoordinates(Location location) {
    Intrinsics.checkNotNullParameter(location, "<this>");
    return new LatLng2(location.getLatitude(), location.getLongitude());
  }

  public static final LatLng2 addressToCoordinates(Address address) {
    Intrinsics.checkNotNullParameter(address, "<this>");
    return new LatLng2(address.getLatitude(), address.getLongitude());
  }
}
