package webresult

import android.net.Uri

/**
 * The result code that a payment web page handed back, together with the page it came from.
 */
data class PromptStorage(val uri: Uri, val result: String)
