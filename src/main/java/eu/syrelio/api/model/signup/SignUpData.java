/*
 * Sign-up request body combining an attributed app id, a DeviceInfo, a social media token and
 * UserData under the keys deeplink_app_id, deviceinfo, socialmediatoken and user. Only userData
 * has a getter; the other three fields are write-only through setters and stay null until set.
 */
package eu.syrelio.api.model.signup;

import com.squareup.moshi.Json;

public class SignUpData {
	@Json(name="deeplink_app_id")
	private String     attributedAppId;
	@Json(name="deviceinfo")
	private DeviceInfo deviceInfo;
	@Json(name="socialmediatoken")
	private String     socialMediaToken;
	@Json(name="user")
	private UserData   userData;

	public UserData getUserData() {
		return userData;
	}

	public void setAttributedAppId(String attributedAppId) {
		this.attributedAppId = attributedAppId;
	}

	public void setDeviceInfo(DeviceInfo deviceInfo) {
		this.deviceInfo = deviceInfo;
	}

	public void setSocialMediaToken(String socialMediaToken) {
		this.socialMediaToken = socialMediaToken;
	}

	public void setUserData(UserData userData) {
		this.userData = userData;
	}
}
