/*
 * Tints a menu item's icon with a color resource. The icon must be non-null, or !! throws. The
 * wrapped drawable is set back onto the item.
 */
package app.common

import android.content.Context
import android.view.MenuItem
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

class MenuItemTinter {
    companion object {
        fun tintIcon(context: Context, item: MenuItem, colorResId: Int) {
            var drawable = item.icon!!
            drawable = DrawableCompat.wrap(drawable)
            DrawableCompat.setTint(drawable, ContextCompat.getColor(context, colorResId))
            item.icon = drawable
        }
    }
}
