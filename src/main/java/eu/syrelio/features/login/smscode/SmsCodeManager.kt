/*
 * Wraps one SMS Retriever client and turns received messages into verification codes for
 * observers. startListening has to run before the expected SMS arrives, because the broadcast only
 * comes after retrieval starts. The receiver then calls onSmsReceived, which pushes a matched code
 * into a BehaviorSubject that observeResults exposes with empty values filtered out.
 */
package eu.syrelio.features.login.smscode

import android.content.Context
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.auth.api.phone.SmsRetrieverClient
import com.google.android.gms.tasks.Task
import app.common.LazyHolder
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.util.regex.Pattern
import app.logging.Logger

/**
 * OnReceive registration via SmsCodeManager.get(context).startListening()
 */
class SmsCodeManager(context: Context) {

  private val smsClient: SmsRetrieverClient = SmsRetriever.getClient(context.applicationContext)
  private var listenTask: Task<Void>? = null
  /**
   * Replays the latest value to each new subscriber, so a code that arrived before subscribing is
   * still delivered.
   */
  private val resultSubject = BehaviorSubject.create<String>()

  fun startListening() {
    listenTask = smsClient.startSmsRetriever().apply {
      addOnSuccessListener { Logger.verbose("Listening for verification") }
      addOnFailureListener(::onListenFailed)
    }
  }


  /**
   * The empty string replaces the replayed code, and observeResults drops it, so later subscribers
   * get nothing until a new code is matched.
   */
  fun clearResult() {
    resultSubject.onNext("")
  }

  fun onSmsReceived(message: String) {
    Logger.warn("Result received")
    val matcher = codePattern.matcher(message)
    // find takes the first run of four digits, so "code 123456" yields "1234". A message with no
    // four consecutive digits emits nothing.
    if (matcher.find()) {
      val code = matcher.group()
      Logger.warn("Matched")
      resultSubject.onNext(code)
    }
  }

  fun observeResults(): Observable<String> = resultSubject.filter { it.isNotEmpty() }

  private fun onListenFailed(ex: Exception) {
    Logger.errorWithThrowable(ex, "Listening for verification failed")
  }

  companion object : LazyHolder<SmsCodeManager, Context>(::SmsCodeManager) {

    private val codePattern: Pattern = Pattern.compile("\\d{4}")
  }
}
