/*
 * Writes the rating prompt state to AppPreferences: a flag that turns the prompt off and the time
 * in milliseconds when it was last shown.
 */
package eu.syrelio.features.maps.rating

import java.util.concurrent.TimeUnit
import prefs.AppPreferences

/**
 * Stores the rating prompt state in the app preferences.
 */
class RatingReminder(
    private val appPreferences: AppPreferences
) {

    fun disableRating() {
        appPreferences.isRatingDisabled = true
    }

    fun recordPromptTime() {
        appPreferences.ratingPromptTime = System.currentTimeMillis()
    }

    companion object {
        private val PROMPT_INTERVAL_MILLIS = TimeUnit.DAYS.toMillis(30)
    }
}
