/*
 * Request body holding a verification reason and type, sent under the keys versandgrund and
 * versandart; it has no getters, and unset values remain null.
 */
package eu.syrelio.api.model.signup;

import com.squareup.moshi.Json;

public class RequestVerificationData {
	@Json(name="versandgrund") private String mVerificationReason;
	@Json(name="versandart")   private String mVerificationType;

	public void setVerificationReason(String verificationReason) {
		mVerificationReason = verificationReason;
	}

	public void setVerificationType(String verificationType) {
		mVerificationType = verificationType;
	}
}
