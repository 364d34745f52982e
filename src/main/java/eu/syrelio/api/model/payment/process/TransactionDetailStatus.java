/*
 * Moshi reads and writes each constant by its Json annotation string, so PROCESSING travels as
 * IN_BEARBEITUNG.
 */
package eu.syrelio.api.model.payment.process;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

/**
 * Current status of a transaction.
 */
@JsonClass(generateAdapter = false)
public enum TransactionDetailStatus {
	@Json(name = "OFFEN") OPEN,
	@Json(name = "IN_BEARBEITUNG") PROCESSING,
	@Json(name = "ABGESCHLOSSEN") FINISHED
}
