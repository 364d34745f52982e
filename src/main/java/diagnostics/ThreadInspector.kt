/*
 * Renders a stack as one tab-indented "at" frame per line; BLOCKED, WAITING and TIMED_WAITING all
 * count as held up.
 */
package diagnostics

/**
 * Reads a thread's current stack and whether it is held up.
 */
object ThreadInspector {
    @JvmStatic
    fun stackOf(thread: Thread): String = thread.stackTrace.joinToString("\n") { "\tat $it" }

    @JvmStatic
    fun isBlocked(thread: Thread) = thread.state == Thread.State.BLOCKED || thread.state == Thread.State.WAITING || thread.state == Thread.State.TIMED_WAITING
}
