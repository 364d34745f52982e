/*
 * Records an attribution code and its link, stamped in epoch milliseconds when the object is
 * constructed.
 */
package app.origin

import android.net.Uri

/** The origin (attribution code) an app link brought, with the time it arrived. */
class AttributeData(val code: String, val uri: Uri) {
    val timestamp: Long = System.currentTimeMillis()
}
