/*
 * Names the two ends of a trip. For each end it holds seven string keys, for latitude, longitude,
 * zip, street, street number, town and country, exposed through getters so callers need not
 * hard-code them. DEPARTURE's keys start with dep_ and DESTINATION's with dst_, so one code path
 * can read either end by switching the constant.
 */
package applink;

enum TripEndpoint {
    DEPARTURE("dep_lat", "dep_lng", "dep_zip", "dep_street", "dep_streetnumber", "dep_town", "dep_country"),
    DESTINATION("dst_lat", "dst_lng", "dst_zip", "dst_street", "dst_streetnumber", "dst_town", "dst_country");

    /**
     * Each key is fixed per constant at construction and never changes.
     */
    private final String latKey;
    private final String lngKey;
    private final String zipKey;
    private final String streetKey;
    private final String streetNumberKey;
    private final String townKey;
    private final String countryKey;

    private TripEndpoint(
            final String latKey,
            final String lngKey,
            final String zipKey,
            final String streetKey,
            final String streetNumberKey,
            final String townKey,
            final String countryKey
    ) {
        this.latKey = latKey;
        this.lngKey = lngKey;
        this.zipKey = zipKey;
        this.streetKey = streetKey;
        this.streetNumberKey = streetNumberKey;
        this.townKey = townKey;
        this.countryKey = countryKey;
    }


    public final String getCountryKey() {
        return this.countryKey;
    }

    public final String getLatKey() {
        return this.latKey;
    }

    public final String getLngKey() {
        return this.lngKey;
    }

    public final String getStreetKey() {
        return this.streetKey;
    }

    public final String getStreetNumberKey() {
        return streetNumberKey;
    }

    public final String getTownKey() {
        return this.townKey;
    }

    public final String getZipKey() {
        return this.zipKey;
    }
}
