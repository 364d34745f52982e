/*
 * Receives SMS Retriever broadcasts and, when the status reports success, hands the message text
 * to the shared SmsCodeManager, which extracts the code; a timeout is only logged.
 */
package eu.syrelio.features.login.smscode

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import app.logging.Logger

class SMSVerificationBroadcastReceiver : BroadcastReceiver() {
  override fun onReceive(context: Context, intent: Intent) {
    if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
      val extras = intent.extras
      val status = extras?.get(SmsRetriever.EXTRA_STATUS) as Status
      // Status codes other than SUCCESS and TIMEOUT fall through without any action.
      when (status.statusCode) {
        CommonStatusCodes.SUCCESS -> {
          val smsMessage = extras?.get(SmsRetriever.EXTRA_SMS_MESSAGE) as String
          SmsCodeManager.get(context).onSmsReceived(smsMessage)
        }
        CommonStatusCodes.TIMEOUT -> Logger.error("Sms Receiver timed out!")
      }
    }
  }
}
