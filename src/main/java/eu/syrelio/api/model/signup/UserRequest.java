/*
 * Request body wrapping a UserData under the key user and a social media token under
 * socialmediatoken; it is write-only and built through its two setters.
 */
package eu.syrelio.api.model.signup;

import com.squareup.moshi.Json;

public class UserRequest {
    @Json(name = "user")
    private UserData mUserData;

    @Json(name = "socialmediatoken")
    private String mSocialMediaToken;

    public UserRequest() {
    }

    public void setSocialMediaToken(String socialMediaToken) {
        this.mSocialMediaToken = socialMediaToken;
    }

    public void setUserData(UserData userData) {
        this.mUserData = userData;
    }
}
