/*
 * Lists terms, privacy and imprint links taken from the branding config, hiding each entry whose
 * URL is missing. A tap on a visible entry logs an analytics event, then openUrl fills the
 * language placeholder and opens the URL in UrlLoadingActivity with a localized title.
 */
package eu.syrelio.features.termslist

import app.analytics.Analytics.trackEvent
import app.analytics.AnalyticsCategory.COMMON
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import at.austrosoft.t4me.Holl_Inge.R
import app.activity.BaseActivity2
import app.common.Language
import app.config.BrandingData
import app.config.BrandingRepository
import eu.syrelio.features.dataprivacy.UrlLoadingActivity

class TermsListActivity : BaseActivity2() {

    /**
     * Language is created only when a link is first opened, since openUrl is its only user.
     */
    private val languageDelegate = lazy { Language() }
    private val language by languageDelegate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_terms_list)
        setupToolbar()
        setTitle(getString(R.string.menu_main_data))

        // The config is read once here and captured by every click listener, so later config
        // changes do not reach an open screen.
        val brandingData = BrandingRepository.getInstance().blockingConfig()
        // Null and empty URLs are treated alike: the row is removed from the layout instead of
        // staying clickable with no target.
        if (brandingData.agbUrl.isNullOrEmpty()) {
            findViewById<View>(R.id.tc_list_links_agb)!!.visibility = View.GONE
        } else {
            findViewById<View>(R.id.tc_list_links_agb)!!.setOnClickListener { v: View? ->
                openTermsOfService(brandingData, v)
            }
        }

        if (brandingData.dsgvoUrl.isNullOrEmpty()) {
            findViewById<View>(R.id.tc_list_links_dsgvo)!!.visibility = View.GONE
        } else {
            findViewById<View>(R.id.tc_list_links_dsgvo)!!.setOnClickListener { v: View? ->
                openPrivacyPolicy(brandingData, v)
            }
        }
        if (brandingData.impressumUrl.isNullOrEmpty()) {
            findViewById<View>(R.id.tc_list_links_impressum)!!.visibility = View.GONE
        } else {
            findViewById<View>(R.id.tc_list_links_impressum)!!.setOnClickListener { v: View? ->
                openImpressum(brandingData, v)
            }
        }
    }

    private fun openTermsOfService(brandingData: BrandingData, v: View?) {
        trackEvent(
            COMMON,
            "SHOW_TERMS_OF_SERVICE"
        )
        openUrl(getString(R.string.terms_list_title_agb), brandingData.agbUrl)
    }

    private fun openPrivacyPolicy(brandingData: BrandingData, v: View?) {
        trackEvent(
            COMMON,
            "PRIVACY_POLICY_OPENED"
        )
        openUrl(getString(R.string.terms_list_title_dsgvo), brandingData.dsgvoUrl)
    }

    private fun openImpressum(brandingData: BrandingData, v: View?) {
        trackEvent(COMMON, "PRIVACY_POLICY_OPENED")
        openUrl(getString(R.string.terms_list_title_impressum), brandingData.impressumUrl)
    }

    // The URL may contain a language placeholder that is filled with the current language.
    private fun openUrl(title: String, url: String) {
        // Replacement is case-sensitive and covers every occurrence: "a/{mbsprache}/b" becomes
        // "a/de/b" if getCurrentLanguage returns "de", while "{MBSPRACHE}" stays as is.
        startActivity(
            UrlLoadingActivity.createIntent(
                this, title,
                url.replace("{mbsprache}",
                    language.getCurrentLanguage(), false
                ))
        )
    }

    companion object {
        /**
         * No extras are needed, because all content comes from the branding config.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, TermsListActivity::class.java)
        }
    }
}
