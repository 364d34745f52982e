/*
 * Signs every request passing through the OkHttp chain: RequestSigner hashes the request, and the
 * resulting signature travels on in a header.
 */
package app.signing

import okhttp3.Request
import okhttp3.Interceptor
import okhttp3.Response

class SigningInterceptor(
    private val requestSigner: RequestSigner,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val signedRequest = signRequest(request)
        return chain.proceed(signedRequest)
    }

    private fun signRequest(request: Request): Request {
        val signature = requestSigner.sign(request)
        // An empty signature sends the request unsigned; addHeader appends, keeping any earlier
        // value of that header.
        return if (signature.isEmpty()) {
            request
        } else {
            request.newBuilder().addHeader(SIGNATURE, signature).build()
        }
    }

    companion object {
        private const val SIGNATURE = "MBSIGNATURE"
    }

}
