/*
 * Phone-code entry holding a state name, ISO code and dialing code under the JSON keys state, iso
 * and code, plus a localized name set through its setter. compareTo orders entries by localized
 * name using the default locale's Collator, so sorting follows local alphabetical rules rather
 * than raw character values.
 */
package eu.syrelio.api.model.signup;

import java.text.Collator;

import com.squareup.moshi.Json;

public class PhoneCode implements Comparable<PhoneCode> {
	public static final String CODE_EMPTY = "-1";

	@Json(name = "state") private String mState;
	@Json(name = "iso") private String mIsoCode;
	@Json(name = "code") private String mPhoneCode;

	private String mLocalizedName;

	/**
	 * Both entries need a localized name before sorting, since this compares getLocalizedName() of
	 * each.
	 */
	@Override public int compareTo(PhoneCode other) {
		return Collator.getInstance().compare(getLocalizedName(), other.getLocalizedName());
	}

	public String getIsoCode() {
		return mIsoCode;
	}

	public String getLocalizedName() {
		return mLocalizedName;
	}

	public String getPhoneCode() {
		return mPhoneCode;
	}

	public String getState() {
		return mState;
	}

	public void setIsoCode(String isoCode) {
		mIsoCode = isoCode;
	}

	public void setLocalizedName(String localizedName) {
		mLocalizedName = localizedName;
	}

	/**
	 * For example, a state "Alpha" with code "12" prints as "Alpha (12)", and null fields print as
	 * "null".
	 */
	@Override public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append(mState);
		builder.append(" (");
		builder.append(mPhoneCode);
		builder.append(")");
		return builder.toString();
	}
}
