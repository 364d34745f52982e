/*
 * Referral event kinds; Moshi reads and writes each by its Json annotation string.
 */
package eu.syrelio.api.model.referral;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = false)
public enum ReferralType {
	@Json(name = "APPSTART_NEW_USER") INSTALL,
	@Json(name = "APPSTART_EXISTING_USER") EXISTING
}
