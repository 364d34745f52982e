package app.signing

import app.logging.Logger
import okhttp3.Request
import okio.Buffer
import okio.ByteString
import java.security.DigestException
import java.security.MessageDigest

class RequestSigner(private val secret: String) {

    companion object {
        private const val alg = "SHA-256"
    }

    // SHA-256 over the selected headers, the request content and the secret, as hex
    fun sign(request: Request): String {
        // Hashes the body when present; otherwise falls back to the bytes of the encoded query, and to no
        // bytes when that is null.
        val content = Buffer().apply { request.body()?.writeTo(this) ?: run { request.url().encodedQuery()?.encodeToByteArray()?.let { write(it) } } }.readByteArray()
        val md = MessageDigest.getInstance(alg)
        // Order matters: headers are fed in this fixed order before content and secret, so
        // reordering changes every digest.
        val names = listOf("MBMSGID", "MBVERSION", "MBZENTRALE", "User-Agent")
        try {
            names.forEach {
                val header = request.headers().values(it)
                if (header.isNotEmpty()) {
                    // Repeated headers are joined with ", "; absent headers contribute nothing,
                    // not even an empty string.
                    header.joinToString(", ").let { value ->
                        Logger.debug("Encoding $it `$value`")
                        md.update(value.encodeToByteArray())
                    }
                }
            }
            Logger.debug("Encoding content `${String(content)}`")
            md.update(content)
            Logger.debug("Encoding secret `****`")
            md.update(secret.encodeToByteArray())
            // Lowercase hex of 32 bytes, 64 characters.
            val digest = ByteString.of(*md.digest()).hex()
            Logger.debug("Digest `$digest`")
            return digest
        } catch (e: CloneNotSupportedException) {
            throw DigestException("couldn't make digest of partial content")
        }
    }

}
