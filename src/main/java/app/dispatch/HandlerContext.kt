/*
 * An Android Handler backs this coroutine dispatcher. dispatch posts the block; delays and
 * timeouts use postDelayed and remove the runnable on cancel or dispose. Two instances share one
 * handler: the plain one always dispatches, while its immediate twin skips dispatch when the
 * caller already runs on the handler's looper. Equality is by handler, so both forms compare
 * equal.
 */
package app.dispatch

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.DisposableHandle
import kotlin.coroutines.CoroutineContext

/**
 * Dispatches coroutines onto the given handler's looper. The immediate form runs at once when
 * already on that looper.
 */
@OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
class HandlerContext private constructor(
    private val handler: Handler,
    private val name: String?,
    private val invokeImmediately: Boolean
) : MainDispatcherBase() {

    constructor(handler: Handler, name: String? = null) : this(handler, name, false)

    /**
     * Built once per instance; the immediate instance returns itself, so immediate.immediate is
     * the same object rather than a new one each time.
     */
    override val immediate: HandlerContext =
        if (invokeImmediately) this else HandlerContext(handler, name, true)

    /**
     * The plain form always dispatches; the immediate form dispatches only when called off the
     * handler's looper.
     */
    override fun isDispatchNeeded(context: CoroutineContext): Boolean =
        !invokeImmediately || Looper.myLooper() != handler.looper

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        handler.post(block)
    }

    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
        // resumeUndispatched runs the continuation directly inside the posted runnable, which
        // already runs on the handler's thread, instead of dispatching a second time.
        val block = Runnable { with(continuation) { resumeUndispatched(Unit) } }
        handler.postDelayed(block, timeMillis.coerceAtMost(MAX_DELAY))
        // Removing the runnable on cancellation keeps a cancelled delay from resuming the
        // continuation later.
        continuation.invokeOnCancellation { handler.removeCallbacks(block) }
    }

    override fun invokeOnTimeout(timeMillis: Long, block: Runnable, context: CoroutineContext): DisposableHandle {
        handler.postDelayed(block, timeMillis.coerceAtMost(MAX_DELAY))
        return DisposableHandle { handler.removeCallbacks(block) }
    }

    override fun toString(): String = name ?: handler.toString()

    override fun equals(other: Any?): Boolean = other is HandlerContext && other.handler == handler
    override fun hashCode(): Int = System.identityHashCode(handler)

    private companion object {
        // Half of Long.MAX_VALUE, so that the handler's uptime plus the delay stays within Long
        // range; longer delays are clamped to this value.
        const val MAX_DELAY = Long.MAX_VALUE / 2
    }
}
