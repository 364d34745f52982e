/*
 * Builds a time-of-day greeting with the logged-in user's first name, falling back to a where-to
 * header when no name is available.
 */
package greeting

import android.content.Context
import app.resource.Resource
import at.austrosoft.t4me.Holl_Inge.R
import eu.syrelio.api.model.user.User
import io.reactivex.Observable
import java.time.LocalTime
import session.UserSessionManager

class DestinationGreeting(
        private val context: Context,
        private val userManager: UserSessionManager
) {

    /**
     * Login state is checked when fetchGreeting() is called, not on subscription; a logged-out
     * user gets a stream that completes without items.
     */
    private fun observeUser(): Observable<Resource<User>> = if (userManager.isLoggedIn)
        userManager.activeComponent.userUpdater.stream
    else
        Observable.empty()

    private fun buildGreeting(user: String): CharSequence {
        val now = LocalTime.now()
        // Cutoffs are exclusive: 10:59 gives the morning string, 11:00 the day string and 18:00
        // the evening string.
        val greeting = when {
            now.isBefore(morningCutoff) -> R.string.greeting_morning
            now.isBefore(afternoonCutoff) -> R.string.greeting_day
            else -> R.string.greeting_evening
        }
        return context.getString(greeting, user)
    }

    fun fetchGreeting(): Observable<CharSequence> = observeUser()
            .map {
                val user = it.data
                val firstName = user?.firstName
                if (firstName.isNullOrEmpty())
                    context.getString(R.string.destination_selection_header_where_to)
                else
                    buildGreeting(firstName)
            }

    companion object {
        private val morningCutoff = LocalTime.of(11, 0)
        private val afternoonCutoff = LocalTime.of(18, 0)
    }

}
