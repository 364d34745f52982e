/*
 * Immutable payload with no getters; Moshi's reflective class adapter reads the private fields and
 * writes each one under its @Json name, passing values on exactly as the constructor received
 * them.
 */
package eu.syrelio.api.model.order;

import com.squareup.moshi.Json;

/**
 * An order Address as it is sent to the server, together with the current user's name and phone
 * number (written by AddressAdapter).
 */
public final class UserScopedAddress {
    /**
     * A null String field is left out of the output unless the writer serializes nulls.
     */
    @Json(name = "hausnummer_ecke")
    private final String streetNumber;
    @Json(name = "ort_ortname")
    private final String locality;
    @Json(name = "ort_name")
    private final String localityLong;
    @Json(name = "ort_plz")
    private final String zip;
    @Json(name = "ort_staat")
    private final String country;
    @Json(name = "ort_staat_isoalpha2")
    private final String countryIso;
    @Json(name = "strasse_name")
    private final String streetName;
    @Json(name = "haltestellen_id")
    private final String stationId;
    @Json(name = "haltestellen_name")
    private final String stationName;
    @Json(name = "haltestellenzeit_id")
    private final String stationScheduleId;
    @Json(name = "place_id")
    private final String placeId;
    @Json(name = "label")
    private final String label;
    @Json(name = "poi_name")
    private final String poiName;
    @Json(name = "text")
    private final String text;
    /**
     * Same "y"/"x" naming as Coordinate; as primitives, both coordinates are always written, so an
     * unknown position goes out as 0.0 rather than being left out.
     */
    @Json(name = "y")
    private final double latitude;
    @Json(name = "x")
    private final double longitude;
    @Json(name = "kunde_name")
    private final String fullUserName;
    @Json(name = "telefonnummer")
    private final String userTelNr;

    /**
     * Arguments follow the field order; sixteen of them are Strings, so swapping two of them still
     * compiles and only shows up in the JSON.
     */
    public UserScopedAddress(String streetNumber, String locality, String localityLong, String zip,
            String country, String countryIso, String streetName, String stationId, String stationName,
            String stationScheduleId, String placeId, String label, String poiName, String text,
            double latitude, double longitude, String fullUserName, String userTelNr) {
        this.streetNumber = streetNumber;
        this.locality = locality;
        this.localityLong = localityLong;
        this.zip = zip;
        this.country = country;
        this.countryIso = countryIso;
        this.streetName = streetName;
        this.stationId = stationId;
        this.stationName = stationName;
        this.stationScheduleId = stationScheduleId;
        this.placeId = placeId;
        this.label = label;
        this.poiName = poiName;
        this.text = text;
        this.latitude = latitude;
        this.longitude = longitude;
        this.fullUserName = fullUserName;
        this.userTelNr = userTelNr;
    }
}
