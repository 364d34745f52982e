package app.webdialog

import android.net.Uri
import android.os.Bundle
import app.sdk.AppContext

class WebDialog(action: String, parameters: Bundle?) : ActionDialog(action, parameters) {

    /**
     * A null parameters bundle is replaced by an empty one, so buildUrl always receives a non-null
     * bundle from here.
     */
    init {
        val bundle = parameters ?: Bundle()
        setUrl(buildUrl(action, bundle))
    }

    companion object {
        /**
         * Builds the URL for the dialog of the given action.
         * The "oauth" action goes to the authorize path, every other action
         * to "<version>/dialog/<action>".
         */
        fun buildUrl(action: String, parameters: Bundle?): Uri {
            // Only the exact string "oauth" takes the authorize path; the API version prefix
            // applies to every other action.
            val url = if (action == "oauth") {
                UriUtils.buildUri(ServerHosts.dialogAuthority(), "oauth/authorize", parameters)
            } else {
                UriUtils.buildUri(ServerHosts.dialogAuthority(), AppContext.apiVersion() + "/dialog/" + action, parameters)
            }
            return url
        }
    }
}
