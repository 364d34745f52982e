/*
 * Login request body written as JSON with the keys deviceinfo, email and passwort. The
 * two-argument constructor fills in the credentials, but device info is only set through its
 * setter, so a body built without calling setDeviceInfo carries a null deviceinfo.
 */
package eu.syrelio.api.model.signup.password;

import com.squareup.moshi.Json;

import eu.syrelio.api.model.signup.DeviceInfo;

/**
 * Diese Klasse beschreibt einen Auth-Request.
 */

public class AuthRequest {
    @Json(name = "deviceinfo")
    private DeviceInfo mDeviceInfo;

    @Json(name = "email")
    private String mEmail;

    @Json(name = "passwort")
    private String mPassword;

    public AuthRequest() {
    }

    public AuthRequest(final String email,
                       final String password) {
        this.mEmail = email;
        this.mPassword = password;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.mDeviceInfo = deviceInfo;
    }

    public void setEmail(String email) {
        this.mEmail = email;
    }

    public void setPassword(String password) {
        this.mPassword = password;
    }
}
