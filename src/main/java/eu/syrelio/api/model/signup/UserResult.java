/*
 * Response body whose user key Moshi reads into a UserData, exposed read-only.
 */
package eu.syrelio.api.model.signup;

import com.squareup.moshi.Json;

public class UserResult {
    @Json(name = "user")
    private UserData mUserData;

    public UserResult() {
    }

    public UserData getUserData() {
        return mUserData;
    }
}
