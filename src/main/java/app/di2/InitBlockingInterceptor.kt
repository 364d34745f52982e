/*
 * Serializes start-up traffic in OkHttp. A request tagged with InitCallTag publishes a fresh latch
 * in a volatile field, proceeds, and releases the latch in a finally block. Every other request
 * waits on whichever latch is published at that moment, then proceeds. That field is the only
 * shared state, and only the call that set a latch clears it.
 */
package app.di2

import app.api.InitCallTag
import okhttp3.Interceptor
import okhttp3.Response
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * While the start-up init call (the request tagged [InitCallTag]) is under way, holds every other
 * request back until it has finished, successfully or not, so that the backend sees init first and
 * a blocked state is known before other calls go out. A request waits at most [maxWaitMillis];
 * when no init call is under way, requests pass at once.
 */
class InitBlockingInterceptor(private val maxWaitMillis: Long = 10_000L) : Interceptor {

    /**
     * Volatile so that a latch set on the init call's thread is seen by the other OkHttp threads
     * without locking; null means no latch is published.
     */
    @Volatile
    private var initInFlight: CountDownLatch? = null

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (request.tag(InitCallTag::class.java) != null) {
            val latch = CountDownLatch(1)
            initInFlight = latch
            try {
                return chain.proceed(request)
            } finally {
                latch.countDown()
                // The field is cleared only if no newer init call has replaced it, so a second
                // init's latch is not dropped when the first init finishes.
                if (initInFlight === latch) initInFlight = null
            }
        }
        // The boolean that await returns on timeout is ignored, so after maxWaitMillis the request
        // proceeds even though init has not finished.
        initInFlight?.await(maxWaitMillis, TimeUnit.MILLISECONDS)
        return chain.proceed(request)
    }
}
