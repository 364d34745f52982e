/*
 * Serializable Moshi model of an allowed postal code with country code and text, of which only the
 * zip code is readable.
 */
package eu.syrelio.api.model;

import java.io.Serializable;

import com.squareup.moshi.Json;

public class AllowedZip implements Serializable {
	@Json( name = "#text")
	private String			mText;

	@Json( name = "staat_isoalpha2")
	private String			mCountryCodeIsoAlpha2;

	@Json( name = "plz")
	private String			mZipCode;

	public String getZipCode() {
		return mZipCode;
	}

}
