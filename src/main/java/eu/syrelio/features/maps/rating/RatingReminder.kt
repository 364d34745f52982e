package eu.syrelio.features.maps.rating

import java.util.concurrent.TimeUnit
import preferences.AppPreferences

/**
 * Stores the rating prompt state in the app preferences.
 */
class RatingReminder(
    private val appPreferences: AppPreferences
) {

    /**
     * Stops the rating prompt from being offered.
     */
    fun disableRating() {
        appPreferences.setRatingDisabled(true)
    }

    /**
     * Stores the current time so the next prompt can be measured from it.
     */
    fun recordPromptTime() {
        appPreferences.setRatingPromptTime(System.currentTimeMillis())
    }

    companion object {
        private val PROMPT_INTERVAL_MILLIS = TimeUnit.DAYS.toMillis(30)
    }
}
