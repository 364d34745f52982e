/*
 * Response to a password reset, read by Moshi from the keys text and titel into a message and a
 * title exposed read-only.
 */
package eu.syrelio.api.model.signup.password;

import com.squareup.moshi.Json;

public class PasswordResetResult {

    @Json(name = "text")
    private String mText;

    @Json(name = "titel")
    private String mTitle;

    public PasswordResetResult() {
    }

    public String getText() {
        return mText;
    }

    public String getTitle() {
        return mTitle;
    }
}
