/*
 * Serializable address whose fields bind to backend JSON keys through @Json names. Besides plain
 * getters and setters it builds two display strings from street, house number, label, zip and
 * locality; customer name and phone number are mapped but have no accessors.
 */
package eu.syrelio.api.model;

import android.text.TextUtils;

import java.io.Serializable;

import com.squareup.moshi.Json;

/** Describes/stores the details of a particular address
 */
@Deprecated
public class Address implements Serializable {
	/**
	 * The fixed serial version keeps earlier serialized instances readable after compatible field
	 * changes; changing it makes them fail to deserialize.
	 */
	private static final long serialVersionUID = 7289371646156958546L;

	@Json( name = "ort_staat")
	private String mCountry;

	@Json( name = "ort_staat_isoalpha2")
	private String mCountryShort;

	@Json( name = "kunde_name")
	private String mCustomerName;

	@Json( name = "hausnummer_ecke")
	private String mHouseNumber;

	@Json( name = "label")
	private String mLabel;

	// decimal(y)
	@Json( name = "y")
	private double mLatitude;

	@Json( name = "ort_ortname")
	private String mLocality;

	// decimal(x)
	@Json( name = "x")
	private double mLongitude;

	@Json( name = "telefonnummer")
	private String mPhoneNumber;

	@Json( name = "poi_name")
	private String mPoiName;

	@Json( name = "haltestellen_id")
	private String mStationID;

	@Json( name = "haltestellen_name")
	private String mStationName;

	@Json( name = "strasse_name")
	private String mStreetName;

	@Json( name = "text")
	private String mText;

	@Json( name = "ort_plz")
	private String mZip;

	/**
	 * Returns the street name followed by the house number, for example street "A" and number "5"
	 * give "A 5". The label is used only when the street name is empty, a house number without a
	 * street is dropped, and with neither street nor label the result is empty.
	 */
	public String getStreetLine() {
		StringBuilder builder = new StringBuilder();

		if(!TextUtils.isEmpty(mStreetName)) {
			builder.append(mStreetName);
			if(!TextUtils.isEmpty(mHouseNumber)) {

				// Prepend text with whitespace
				builder.append(' ');
				builder.append(mHouseNumber);
			}
		}
		else if(!TextUtils.isEmpty(mLabel))
			builder.append(mLabel);

		return builder.toString();
	}

	/**
	 * Produces "street number, zip locality", but the street part is used only when a label is
	 * set; without a label the result is just zip and locality.
	 */
	public String getFormattedAddress() {
		StringBuilder builder = new StringBuilder();


		if(hasLabel()) {
			// The street is only used when it does not start with the label
			StringBuilder streetName = new StringBuilder();
			// The label is known to be non-empty here, so startsWith is safe. A street that begins
			// with the label, such as street "X Road" with label "X", contributes nothing.
			if(!TextUtils.isEmpty(mStreetName) && !mStreetName.startsWith(mLabel)) {

				streetName.append(mStreetName);
				if(!TextUtils.isEmpty(mHouseNumber)) {

					// Prepend text with whitespace
					streetName.append(' ');
					streetName.append(mHouseNumber);
				}
			}

			// Skip the street part when it equals the label
			String sanitizedText = streetName.toString();
			// This catches street plus number spelling out the label, for example street "Ab",
			// number "1" and label "Ab 1", which startsWith above does not exclude.
			if(!sanitizedText.equals(mLabel)){
				builder.append(sanitizedText);
				// The comma is added only when a street part was actually appended, since the
				// builder starts empty.
				if (builder.length() > 0) {
					builder.append(", ");
				}
			}

		}

		if(!TextUtils.isEmpty(mZip))
			builder.append(mZip);

		// The space goes in only when zip or street precede, so a lone locality has no leading
		// blank; for example "Y 3", "1010" and "Z" give "Y 3, 1010 Z".
		if(!TextUtils.isEmpty(mLocality)) {
			if(builder.length() > 0) {

				// Prepend text with whitespace
				builder.append(' ');
			}

			builder.append(mLocality);
		}

		return builder.toString();
	}

	private boolean hasLabel() {
		return !TextUtils.isEmpty(mLabel);
	}

	public String getCountry()	{ return mCountry; }

	public String getCountryShort()	{ return mCountryShort; }

	public String getHouseNumber()	{ return mHouseNumber; }

	public String getLabel()	{ return mLabel; }

	public double getLatitude()	{ return mLatitude; }

	public String getLocality()	{ return mLocality; }

	public double getLongitude()	{ return mLongitude; }

	public String getPoiName()	{ return mPoiName; }

	public String getStationID()	{ return mStationID; }

	public String getStationName()	{ return mStationName; }

	public String getStreetName()	{ return mStreetName; }

	public String getText()	{ return mText; }

	public String getZip()	{ return mZip; }

	public void setCountry(String val) {
		mCountry = val;
	}

	public void setCountryShort(String val) {
		mCountryShort = val;
	}

	public void setHouseNumber(String val) {
		mHouseNumber = val;
	}

	public void setLabel(String val) {
		mLabel = val;
	}

	public void setLatitude(double val) {
		mLatitude = val;
	}

	public void setLocality(String val) {
		mLocality = val;
	}

	public void setLongitude(double val) {
		mLongitude = val;
	}

	public void setPoiName(String val){
		mPoiName = val;
	}

	public void setStationID(String val) {
		mStationID = val;
	}

	public void setStationName(String val) {
		mStationName = val;
	}

	public void setStreetName(String val) {
		mStreetName = val;
	}

	public void setText(String val) {
		mText = val;
	}

	public void setZip(String val) {
		mZip = val;
	}
}
