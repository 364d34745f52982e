/*
 * Shows a blocking error screen whose message comes from an intent extra written by createIntent,
 * or from a default connection-error string when that extra is absent. A settings button restarts
 * the app through DebugSettingsActivity, and a call card appears only when the branding phone
 * number can be formatted.
 */
package eu.syrelio.features.login.obrovo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.cardview.widget.CardView
import at.austrosoft.t4me.Holl_Inge.R
import app.activity.BaseActivity
import eu.syrelio.features.menu.debugsettings.DebugSettingsActivity
import listener.FavoriteDriverListener
import app.config.BrandingData
import app.common.IntentFactory
import app.common.PhoneNumber

class ObroVoActivity : BaseActivity(), FavoriteDriverListener {

  companion object {
    /**
     * A null errorText is still stored under KEY_TEXT and reads back as null, so onCreate shows
     * the default message.
     */
    fun createIntent(context: Context, errorText: String?): Intent {
      return Intent(context, ObroVoActivity::class.java).apply {
        putExtra(KEY_TEXT, errorText)
      }
    }
  }

  /**
   * Must be assigned before onCreate reads config.phoneNumber, or the lateinit access throws.
   */
  lateinit var config: BrandingData

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_blocked)
    showErrorText(intent.getStringExtra(KEY_TEXT))
    findViewById<Button>(R.id.btnSettings)!!.setOnClickListener { openDebugSettings() }

    // Formats the configured number, using "DE" as the default region
    val phoneNumber = PhoneNumber.formatOrNull(config.phoneNumber ?: "", "DE")

    // A null config number becomes "", and any number that formatOrNull rejects hides the whole
    // card.
    if (phoneNumber != null) {
      findViewById<CardView>(R.id.callcard)!!.visibility = View.VISIBLE
      findViewById<TextView>(R.id.txSupportNumber)!!.run {
        text = phoneNumber.string
        setOnClickListener { startActivity(IntentFactory.dialIntent(phoneNumber.string)) }
      }
    } else {
      findViewById<CardView>(R.id.callcard)!!.visibility = View.GONE
    }
  }

  private fun openDebugSettings() {
    DebugSettingsActivity.restartApp(this)
  }

  private fun showErrorText(errorText: String?) {
    findViewById<TextView>(R.id.txError_description)!!.text = errorText
        ?: getString(R.string.error_connection_description)
  }
}

/**
 * Private to this file, so only createIntent and onCreate share this key.
 */
private const val KEY_TEXT = "text"
