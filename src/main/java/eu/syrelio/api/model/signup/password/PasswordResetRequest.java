/*
 * Request body for a password reset holding only the email, under the key email, set through its
 * setter.
 */
package eu.syrelio.api.model.signup.password;

import com.squareup.moshi.Json;

public class PasswordResetRequest {
    @Json(name = "email")
    private String mEmail;

    public PasswordResetRequest() {
    }

    public void setEmail(String email) {
        this.mEmail = email;
    }
}
