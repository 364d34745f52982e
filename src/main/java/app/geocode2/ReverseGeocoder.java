/*
 * Looks up one Android Address for a position and emits it as a Single.
 */
package app.geocode2;

import android.location.Address;

import io.reactivex.Single;

import app.marker.animation.LegacyPosition;

public interface ReverseGeocoder {
    Single<Address> reverseGeocode(LegacyPosition position);
}
