/*
 * Lets the user pick the app's language and then, when that language has several regions, a
 * region, and applies the choice. `onCreate` groups the supported device locales by bare language
 * and shows the language list, headed by `Locale.ROOT` for the system default. Picking a language
 * either applies a locale at once or swaps the same `RecyclerView` to a region list. Applying a
 * locale stores it through `LocaleUpdater` and restarts the process. `selectedLocale` marks the
 * region step: it is saved across recreation, and back or home clears it to return to the
 * languages.
 */
package eu.syrelio.features.settings.locale

import app.activity.BaseActivity2
import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import at.austrosoft.t4me.Holl_Inge.R
import com.jakewharton.processphoenix.ProcessPhoenix
import common.LocaleUpdater
import app.core.AppConfig
import app.core.ResourceIds
import java.text.Collator
import java.util.Locale
import app.locale.CountryAdapter
import app.locale.LanguageAdapter
import app.locale.LocaleResolver
import app.ui.list.DividerItemDecoration as ListDividerDecoration

class ChangeLocaleActivity : BaseActivity2() {

    /**
     * Bare-language locale mapped to every supported locale of that language, for example `de` to
     * `[de, de_DE, de_AT]`; it is set in `onCreate` before any list is shown.
     */
    private lateinit var locales: Map<Locale, List<Locale>>
    /**
     * Non-null only while the region list is showing; it decides whether back and home go to the
     * language list or leave.
     */
    private var selectedLocale: Locale? = null
    /**
     * Resolved from the incoming context in `attachBaseContext`, which runs before `onCreate`, so
     * it is ready when `LanguageAdapter` receives it.
     */
    private lateinit var default: Locale

    private fun languageSelected(locale: Locale) {
        selectedLocale = locale
        val collator = Collator.getInstance(locale)
        // Entries without a country are dropped. `[fr, fr_FR]` leaves one region, so `fr_FR` is
        // applied directly. `Locale.ROOT` has no key, so the list is null and the system default
        // is applied.
        val regions = locales[locale]?.filter { !it.country.isNullOrEmpty() }
        if (regions.isNullOrEmpty()) {
            localeSelected(locale)
        } else if (regions.size == 1) {
            localeSelected(regions.first())
        } else {
            val language = locale.getDisplayLanguage(locale)
            title = language.capitalize()
            setToolbarSubtitle(getString(R.string.settings_change_language_region_title))

            // Regions are ordered by each country's name in its own locale, using the chosen
            // language's collation rules.
            val sortedRegions = regions.sortedWith(Comparator { a, b ->
                compareCountries(collator, a, b)
            })

            val recyclerView: RecyclerView = findViewById(R.id.recyclerView)!!
            recyclerView.adapter = CountryAdapter(sortedRegions) { updatedLocale ->
                localeSelected(updatedLocale)
            }
        }
    }

    private fun localeSelected(locale: Locale) {
        // Locale.ROOT stands for the system default, stored as no locale
        if (locale == Locale.ROOT) {
            LocaleUpdater.update(this, null)
        } else {
            LocaleUpdater.update(this, locale)
        }
        // Restarts the whole process so that every screen is rebuilt with the new locale.
        ProcessPhoenix.triggerRebirth(this)
    }

    /**
     * Returns true when it consumed the back or home action by switching from regions to
     * languages.
     */
    private fun goBackToLanguages(): Boolean {
        if (selectedLocale != null) {
            selectedLocale = null
            showLanguageList()
            return true
        }
        return false
    }

    private fun showLanguageList() {
        setTitle(R.string.settings_change_language_language_title)
        setToolbarSubtitle(null)
        val collator = Collator.getInstance(Locale.ROOT)

        // The system-default entry stays first, and the languages follow, sorted by each
        // language's name written in that language.
        val languages = listOf(Locale.ROOT) +
            locales.keys.sortedWith(Comparator { a, b ->
                compareLanguages(collator, a, b)
            })
        val recyclerView: RecyclerView = findViewById(R.id.recyclerView)!!
        recyclerView.adapter = LanguageAdapter(languages, default) { updatedLocale ->
            languageSelected(updatedLocale)
        }
    }

    override fun attachBaseContext(newBase: Context) {
        default = LocaleResolver.instance.resolveLocale(newBase)
        super.attachBaseContext(newBase)
    }

    override fun onBackPressed() {
        if (!goBackToLanguages()) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_locale)
        setupToolbar()

        val resolver = LocaleResolver.instance
        val availableLocales = Locale.getAvailableLocales()
        val supportedLocales = resolver.filterSupportedLocales(availableLocales, AppConfig.SUPPORTED_LANGUAGES)

        // Group the supported locales by their bare language
        locales = supportedLocales.groupBy { Locale(it.language) }

        // Restores the region step after recreation; `languageSelected` then rebuilds the region
        // list for that language.
        selectedLocale = savedInstanceState?.getSerializable("locale") as Locale?
        if (selectedLocale != null) {
            languageSelected(selectedLocale!!)
        } else {
            showLanguageList()
        }

        // The layout manager and divider are attached after the adapter has been chosen.
        findViewById<RecyclerView>(R.id.recyclerView)!!.layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView)!!.addItemDecoration(
            ListDividerDecoration(
                resources,
                ContextCompat.getColor(this, R.color.list_divider)))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home && goBackToLanguages()) {
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("locale", selectedLocale)
    }

    companion object {

        private fun compareLanguages(collator: Collator, a: Locale, b: Locale): Int {
            val countryA = a.getDisplayLanguage(a)
            val countryB = b.getDisplayLanguage(b)
            return collator.compare(countryA, countryB)
        }

        private fun compareCountries(collator: Collator, a: Locale, b: Locale): Int {
            val countryA = a.getDisplayCountry(a)
            val countryB = b.getDisplayCountry(b)
            return collator.compare(countryA, countryB)
        }
    }
}
