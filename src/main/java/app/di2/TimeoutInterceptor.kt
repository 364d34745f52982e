/*
 * Sends the client's read timeout, less 500 ms, to the server as the MBTIMEOUT header on every
 * request.
 */
package app.di2

import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import java.security.DigestException
import java.security.NoSuchAlgorithmException

class TimeoutInterceptor : Interceptor {

   @Throws(IOException::class, DigestException::class, NoSuchAlgorithmException::class)
   override fun intercept(chain: Interceptor.Chain): Response {

      val optimalRequest = chain.request().newBuilder()
      // tells the server how long the client waits, minus a safety margin
      val optimalClientTimeout = chain.readTimeoutMillis() - 500
      // A 10000 ms read timeout gives "9500". A read timeout of 0 gives "-500".
      optimalRequest.addHeader("MBTIMEOUT", "$optimalClientTimeout")
      return chain.proceed(optimalRequest.build())
   }

   companion object
}
