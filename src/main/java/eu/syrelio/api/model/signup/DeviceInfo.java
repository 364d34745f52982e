/*
 * Pairs two device identifiers, named imei and installation_id in JSON; DEFAULT is one shared
 * instance with both left null.
 */
package eu.syrelio.api.model.signup;

import com.squareup.moshi.Json;

public class DeviceInfo {
	public static final DeviceInfo DEFAULT = new DeviceInfo(null, null);

	@Json(name="imei")
	private final String deviceID;
	@Json(name="installation_id")
	private final String installationID;

	public DeviceInfo(String deviceID, String installationID) {
		this.deviceID = deviceID;
		this.installationID = installationID;
	}
}
