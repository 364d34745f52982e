/*
 * Attaches the stored client score as the MBSCORE header when one is saved.
 */
package app.di2

import okhttp3.Interceptor
import okhttp3.Response
import prefs.AppPreferences
import java.io.IOException
import java.security.DigestException
import java.security.NoSuchAlgorithmException

class ClientScoreInterceptor(private val preferences: AppPreferences) : Interceptor {

   @Throws(IOException::class, DigestException::class, NoSuchAlgorithmException::class)
   override fun intercept(chain: Interceptor.Chain): Response {

      val securityToken = preferences.clientScore ?: return chain.proceed(chain.request())

      // header replaces any existing MBSCORE value rather than adding a second one.
      val secretRequest = chain.request().newBuilder()
         .header("MBSCORE", securityToken).build()

      return chain.proceed(secretRequest)
   }

   companion object
}
