/*
 * Feeds a spinner with one row per user, followed by a single create row when that is enabled.
 * Positions below users.size are user rows (view type 2) and position users.size is the create row
 * (type 1). getView and getDropDownView both branch on that type, and the dropdown uses the theme
 * helper's inflater so its rows follow the dropdown theme. Each call inflates a new view and
 * ignores convertView.
 */
package app.maps

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.appcompat.widget.ThemedSpinnerAdapter
import at.austrosoft.t4me.Holl_Inge.R
import eu.syrelio.api.model.user.User
import eu.syrelio.features.maps.NavigationHeaderUserView

class NavigationHeaderAdapter(context: Context) : BaseAdapter(), ThemedSpinnerAdapter {
    private var users = emptyList<User>()
    private var showCreateItem = true
    private val themeHelper: ThemedSpinnerAdapter.Helper = ThemedSpinnerAdapter.Helper(context)

    private fun inflateCreateView(parent: ViewGroup, inflater: LayoutInflater): View {
        return inflater.inflate(R.layout.navigation_header_item_create, parent, false)
    }

    private fun inflateUserView(position: Int, parent: ViewGroup, inflater: LayoutInflater): View {
        // Precondition: position < users.size, which getItemViewType has already checked.
        val user = users[position]
        val view = inflater.inflate(R.layout.navigation_header_item_user, parent, false)
        val userView = view.findViewById<NavigationHeaderUserView>(R.id.navigationHeaderUser)!!
        userView.setUserData(user)
        return view
    }

    override fun getDropDownViewTheme(): Resources.Theme? {
        return themeHelper.dropDownViewTheme
    }

    override fun setDropDownViewTheme(theme: Resources.Theme?) {
        themeHelper.dropDownViewTheme = theme
    }

    fun setUsers(users: List<User>) {
        this.users = users
        notifyDataSetChanged()
    }

    /**
     * Unlike setUsers this does not call notifyDataSetChanged, so the new count shows only after
     * the next refresh.
     */
    fun setShowCreateItem(show: Boolean) {
        showCreateItem = show
    }

    /**
     * Returns the position itself, not the User.
     */
    override fun getItem(position: Int): Any {
        return position
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * No users means no rows, even with the create item on; e.g. 3 users plus the create item give
     * 4.
     */
    override fun getCount(): Int {
        return if (users.isEmpty()) {
            0
        } else {
            users.size + if (showCreateItem) 1 else 0
        }
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return when (getItemViewType(position)) {
            1 -> inflateCreateView(parent, themeHelper.dropDownViewInflater)
            2 -> inflateUserView(position, parent, themeHelper.dropDownViewInflater)
            else -> throw IllegalArgumentException()
        }
    }

    /**
     * With 3 users, positions 0 to 2 give 2, position 3 gives 1 and position 4 throws.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            position < users.size -> 2
            position == users.size -> 1
            else -> throw IllegalArgumentException("$position not valid with ${users.size} users")
        }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return when (getItemViewType(position)) {
            1 -> inflateCreateView(parent, LayoutInflater.from(parent.context))
            2 -> inflateUserView(position, parent, LayoutInflater.from(parent.context))
            else -> throw IllegalArgumentException()
        }
    }

    companion object
}
