/*
 * Extends BaseActivity with toolbar wiring. setupToolbar installs the toolbar, the subtitle setter
 * writes to the installed bar, and onOptionsItemSelected turns the up arrow's click into
 * onBackPressed.
 */
package app.activity

import android.view.MenuItem
import androidx.annotation.StyleRes
import androidx.appcompat.widget.Toolbar
import at.austrosoft.t4me.Holl_Inge.R

/**
 * A BaseActivity with the layout's R.id.toolbar as its action bar, showing the up arrow; pressing
 * it acts like the back button.
 */
abstract class BaseActivity2 @JvmOverloads constructor(
    @StyleRes themeResId: Int = 0
) : BaseActivity(themeResId) {

    /** Call after setContentView. A layout without R.id.toolbar leaves the action bar as it is. */
    fun setupToolbar() {
        // findViewById gives null when the layout has no such id, and the Elvis return turns that
        // into a no-op.
        val toolbar = findViewById<Toolbar>(R.id.toolbar) ?: return
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /** A null subtitle removes it. */
    fun setToolbarSubtitle(subtitle: CharSequence?) {
        supportActionBar?.subtitle = subtitle
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // android.R.id.home is the id the up arrow reports; every other item goes on to the
        // superclass unchanged.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
