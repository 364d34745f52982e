package glide.ext

import android.content.Context
import android.content.res.Resources
import android.net.Uri
import b3.n_2
import java.util.regex.Pattern
import u2.g_2

/**
 * Loads drawable resources by their name.
 *
 * Models that start with a URI scheme are not handled.
 */
class ResourceUriLoader(context: Context, private val resourceLoader: n_2<Int, Uri>) : n_2<String, Uri> {

    private val resources: Resources = context.resources
    private val packageName: String = context.packageName

    private fun resolveResourceId(model: String): Int {
        if (SCHEME_PATTERN.matcher(model).find()) {
            return 0
        }

        // getIdentifier returns 0 when no drawable has this name.
        return resources.getIdentifier(model.toResourceName(), "drawable", packageName)
    }

    override fun b(model: String, width: Int, height: Int, options: g_2): n_2.a_2<Uri>? {
        val resId = resolveResourceId(model)
        return resourceLoader.b(resId, width, height, options)
    }

    override fun a(model: String) = resolveResourceId(model) != 0

    companion object {
        private val SCHEME_PATTERN = Pattern.compile("^[a-zA-Z][a-zA-Z0-9+\\-\\.]*://")
    }
}
