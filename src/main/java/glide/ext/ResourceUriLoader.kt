/*
 * Adapts Glide string models to a loader keyed by resource id. A model without a URI scheme is
 * converted to a resource name and looked up as a drawable in the app's own package. The resulting
 * id goes to the wrapped loader. handles reports whether that lookup found an id.
 */
package glide.ext

import android.content.Context
import android.content.res.Resources
import android.net.Uri
import com.bumptech.glide.load.model.ModelLoader
import java.util.regex.Pattern
import com.bumptech.glide.load.Options

/**
 * Loads drawable resources by their name.
 *
 * Models that start with a URI scheme are not handled.
 */
class ResourceUriLoader(context: Context, private val resourceLoader: ModelLoader<Int, Uri>) : ModelLoader<String, Uri> {

    private val resources: Resources = context.resources
    private val packageName: String = context.packageName

    private fun resolveResourceId(model: String): Int {
        if (SCHEME_PATTERN.matcher(model).find()) {
            return 0
        }

        return resources.getIdentifier(ResourceNamesKt.toResourceName(model), "drawable", packageName)
    }

    override fun buildLoadData(model: String, width: Int, height: Int, options: Options): ModelLoader.LoadData<Uri>? {
        val resId = resolveResourceId(model)
        return resourceLoader.buildLoadData(resId, width, height, options)
    }

    override fun handles(model: String) = resolveResourceId(model) != 0

    companion object {
        /**
         * Matches a leading scheme: a letter, then letters, digits, plus, minus or dots, then
         * "://".
         */
        private val SCHEME_PATTERN = Pattern.compile("^[a-zA-Z][a-zA-Z0-9+\\-\\.]*://")
    }
}
