/*
 * Adds the MBACTIVEORDER header with the pending order id to each outgoing request when there is
 * one.
 */
package app.di2

import app.order.PendingOrderStore
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import java.security.DigestException
import java.security.NoSuchAlgorithmException

class ActiveOrderInterceptor(private val orderTracker: PendingOrderStore) : Interceptor {

   @Throws(IOException::class, DigestException::class, NoSuchAlgorithmException::class)
   override fun intercept(chain: Interceptor.Chain): Response {

      // With no order id, the request passes through unchanged.
      val orderId = orderTracker.closestOrderId() ?: return chain.proceed(chain.request())

      val secretRequest = chain.request().newBuilder()
         .addHeader("MBACTIVEORDER", orderId).build()

      return chain.proceed(secretRequest)
   }

   companion object
}
