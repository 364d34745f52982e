/*
 * An OkHttp interceptor that gives every request an MBMSGID header. A request that has both a body
 * and a HashBody header has its body buffered and hashed with MD5. The Base64 text of that hash
 * keys a shared cache, so an identical payload sent again within five minutes reuses the same
 * UUID. Every other request gets a fresh random UUID. The digest and the cache each have their own
 * lock, because one instance can serve concurrent calls.
 */
package app.headers

import android.os.SystemClock
import android.util.Base64
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okio.Okio
import java.io.ByteArrayOutputStream
import java.nio.charset.Charset
import java.security.MessageDigest
import java.util.UUID
import java.util.concurrent.TimeUnit

class HashBodyInterceptor : Interceptor {
    /**
     * MessageDigest is not thread-safe, so md5Base64 uses it only inside a lock on this object.
     */
    private val messageDigest = MessageDigest.getInstance("MD5")
    private val messageIdCache: MutableMap<String, MessageId> = HashMap()

    /**
     * Strips the HashBody marker so it never reaches the server. On requests without the marker
     * this removal does nothing.
     */
    private fun setMessageId(builder: Request.Builder, uuid: UUID): Request.Builder = builder
        .removeHeader("HashBody")
        .addHeader(
            "MBMSGID",
            uuid.toString(),
        )

    // Buffers the body so that identical payloads can be given the same message id.
    private fun hashBody(body: RequestBody, request: Request): Request {
        // The body is written out once and the request is rebuilt on those same bytes with the
        // same content type, so the bytes hashed are exactly the bytes sent.
        val payload = writeBody(body)
        val modifiedBody = RequestBody.create(body.contentType(), payload)
        val messageId = cachedMessageId(payload)

        return request.newBuilder()
            .run {
                setMessageId(this, messageId.uid)
            }
            .method(request.method(), modifiedBody)
            .build()
    }

    // Reuses the id of an identical body seen within the last five minutes.
    private fun cachedMessageId(bytes: ByteArray): MessageId {
        val hash = md5Base64(bytes)
        synchronized(messageIdCache) {
            // A missing entry, or one older than five minutes, makes takeIf return null, so a new
            // MessageId stamped now is stored and returned. For an entry stamped at 1,000,000 ms,
            // a repeat at 1,250,000 reuses it, and one at 1,300,001 gets a new id. Reuse does not
            // refresh the stamp.
            return messageIdCache[hash].takeIf { it?.isWithin(5, TimeUnit.MINUTES) == true }
                ?: MessageId().also { messageIdCache[hash] = it }
        }
    }

    private fun md5Base64(bytes: ByteArray): String {
        val digest = synchronized(messageDigest) {
            val hashed = messageDigest.digest(bytes)
            messageDigest.reset()
            hashed
        }
        // The encoded text serves only as a map key, so it just has to be the same for equal
        // input.
        val encoded = Base64.encode(digest, Base64.DEFAULT)
        return String(encoded, Charset.forName("UTF-8"))
    }

    private fun writeBody(body: RequestBody): ByteArray {
        val bodySize = body.contentLength()
        // contentLength is -1 when unknown and 0 when empty; both start from a 32-byte buffer that
        // grows as needed.
        val output = ByteArrayOutputStream(if (bodySize > 0) bodySize.toInt() else 32)
        val sink = Okio.buffer(Okio.sink(output))
        body.writeTo(sink)
        // Closing flushes Okio's buffer into output; without it toByteArray could miss the last
        // bytes.
        sink.close()
        return output.toByteArray()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()

        // A marked request without a body, such as a GET, goes to the else branch, which still
        // removes the marker.
        if (request.body()?.takeIf { request.header("HashBody") != null } != null) {
            request = hashBody(request.body()!!, request)
        } else {
            request = request.newBuilder()
                .run {
                    setMessageId(this, UUID.randomUUID())
                }
                .build()
        }

        return chain.proceed(
            request,
        )
    }

    /**
     * elapsedRealtime counts from boot, including sleep, so changing the wall clock does not
     * stretch or shrink the five-minute window.
     */
    private data class MessageId(
        val uid: UUID = UUID.randomUUID(),
        val timestamp: Long = SystemClock.elapsedRealtime(),
    ) {
        fun isWithin(duration: Long, timeUnit: TimeUnit): Boolean {
            val validMillis = timeUnit.toMillis(duration)
            return timestamp + validMillis >= SystemClock.elapsedRealtime()
        }
    }
}
