/*
 * Request body carrying a verification type and the code the user entered, which Moshi writes
 * under the keys typ and eingabe; it has setters only.
 */
package eu.syrelio.api.model.signup;

import com.squareup.moshi.Json;

public class SubmitVerificationData {
    @Json(name = "typ")
    private String mVerificationType;

    @Json(name = "eingabe")
    private String mVerificationCode;

    public SubmitVerificationData() {
    }

    public void setVerificationCode(String verificationCode) {
        this.mVerificationCode = verificationCode;
    }

    public void setVerificationType(String verificationType) {
        this.mVerificationType = verificationType;
    }
}
