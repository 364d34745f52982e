/*
 * Creation modes, each carried in JSON as the string named in its Json annotation.
 */
package eu.syrelio.api.model.request;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

/**
 * How payment methods are added.
 */
@JsonClass(generateAdapter = false)
public enum PaymentMethodCreation {
	@Json(name = "MANUELL") MANUAL,
	@Json(name = "AUTOMATISCH") AUTOMATIC
}
