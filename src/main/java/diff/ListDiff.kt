/*
 * Runs DiffUtil over a ListDiff.Callback and replays the result to a ListChangeCallback. Before
 * dispatching, Result scans the new list for runs of items that have no old position and queues
 * each run's start index, last run first. That order matches DiffUtil's back-to-front insertions,
 * so each onInserted is paired with its run's index in the new list.
 */
package diff

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback

/**
 * List diffing for views that are not a RecyclerView: DiffUtil's result, handed to a
 * [ListChangeCallback] that also learns, for each insertion, the index of the first inserted item
 * in the new list.
 */
object ListDiff {

    /** Compares the old and the new list, as [DiffUtil.Callback]. */
    abstract class Callback : DiffUtil.Callback()

    /**
     * The new list size is read here, once, for the scan in dispatchUpdatesTo.
     */
    @JvmStatic
    fun calculateDiff(callback: Callback, detectMoves: Boolean): Result =
        Result(DiffUtil.calculateDiff(callback, detectMoves), callback.newListSize)

    class Result internal constructor(
        private val result: DiffUtil.DiffResult,
        private val newListSize: Int
    ) {
        fun dispatchUpdatesTo(callback: ListChangeCallback) {
            // Runs of new items without an old counterpart, last run first: DiffUtil hands the
            // changes over from the end of the list backwards, one insertion per run.
            val runs = ArrayDeque<Int>()
            // Example: a new list A X Y B Z over an old A B has no old position at 1, 2 and 4, so
            // the scan queues 4 and then 1; inserting Z gets productIndex 4 and inserting X Y gets
            // 1.
            var position = newListSize - 1
            while (position >= 0) {
                if (result.convertNewPositionToOld(position) == DiffUtil.DiffResult.NO_POSITION) {
                    var start = position
                    while (start > 0 &&
                        result.convertNewPositionToOld(start - 1) == DiffUtil.DiffResult.NO_POSITION) {
                        start--
                    }
                    runs.addLast(start)
                    position = start - 1
                } else {
                    position--
                }
            }
            result.dispatchUpdatesTo(object : ListUpdateCallback {
                override fun onInserted(position: Int, count: Int) {
                    // Once no queued run is left, the insertion's own position is passed as
                    // productIndex.
                    callback.onInserted(position, count, runs.removeFirstOrNull() ?: position)
                }

                override fun onRemoved(position: Int, count: Int) = callback.onRemoved(position, count)

                override fun onMoved(fromPosition: Int, toPosition: Int) =
                    callback.onMoved(fromPosition, toPosition)

                override fun onChanged(position: Int, count: Int, payload: Any?) =
                    callback.onChanged(position, count, payload)
            })
        }
    }
}

/** Receives the changes of a [ListDiff] result, in the order they are to be applied. */
interface ListChangeCallback {
    fun onMoved(fromPosition: Int, toPosition: Int)

    fun onRemoved(position: Int, count: Int)

    fun onChanged(position: Int, count: Int, payload: Any?)

    /** [productIndex]: index in the new list of the first of the [count] inserted items. */
    fun onInserted(position: Int, count: Int, productIndex: Int)
}
