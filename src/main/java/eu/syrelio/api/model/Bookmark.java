/*
 * Address subclass for a saved place. It adds category id, city, id and icon, and builds a display
 * name from the POI name or from street, zip and locality.
 */
package eu.syrelio.api.model;

import android.text.TextUtils;

import com.squareup.moshi.Json;

public class Bookmark extends Address {
	public static final String HOME	= "1";
	public static final String WORK	= "2";
	public static final String OTHER	= "3";

	@Json( name = "kategorie_id")
	private String mCategoryID;

	@Json( name ="ort_name")
	private String mCity;

	@Json( name ="id")
	private String mID;

	@Json( name ="icon")
	private String mIcon;

	/**
	 * Like getStreetLine but without the label fallback, so the result is empty whenever the
	 * street name is empty.
	 */
	public String getStreetWithNumber() {
		StringBuilder builder = new StringBuilder();
		if(!TextUtils.isEmpty(getStreetName())) {
			builder.append(getStreetName());
			if(!TextUtils.isEmpty(getHouseNumber())) {
				builder.append(' ');
				builder.append(getHouseNumber());
			}
		}
		return builder.toString();
	}

	/**
	 * A non-empty POI name wins. Otherwise the street with number comes first and the zip follows
	 * after a comma, for example street "A", number "5" and zip "1010" give "A 5, 1010".
	 */
	public String getDisplayName() {
		if(getPoiName() != null && ! getPoiName().isEmpty())
			return getPoiName();
		else {
			StringBuilder builder = new StringBuilder(getStreetWithNumber());

			if(!TextUtils.isEmpty(getZip())) {
				if(builder.length() > 0)
					builder.append(", ");
				builder.append(getZip());
			}

			if(!TextUtils.isEmpty(getCity())) {
				builder.append(' ');
				builder.append(getLocality());
			}
			return builder.toString();
		}
	}

	public Bookmark() {
	}

	/**
	 * Copies country, country code, house number, coordinates, locality, street, text, zip and POI
	 * name; label and station fields are not copied, and category, city, id and icon stay null.
	 */
	public Bookmark(Address address) {
		setCountry(address.getCountry());
		setCountryShort(address.getCountryShort());
		setHouseNumber(address.getHouseNumber());
		setLatitude(address.getLatitude());
		setLongitude(address.getLongitude());
		setLocality(address.getLocality());
		setStreetName(address.getStreetName());
		setText(address.getText());
		setZip(address.getZip());
		setPoiName(address.getPoiName());
	}

	public String	getCategoryID() {
		return mCategoryID;
	}

	public String	getCity() {
		return mCity;
	}

	public String getID() {
		return mID;
	}

	public String	getIcon() {
		return mIcon;
	}

	public void setCategoryID( String val ) {
		mCategoryID	= val;
	}

	public void setCity( String val ) {
		mCity = val;
	}

	public void setID( String val ) {
		mID	= val;
	}

	public void setIcon( String val ) {
		mIcon	= val;
	}
}
