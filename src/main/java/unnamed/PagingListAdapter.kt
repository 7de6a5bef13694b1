/*
 * A RecyclerView adapter whose list has placeholder counts on either side of the loaded items.
 * Submitting a list swaps the presenter at once, but the diff against what is on screen runs on a
 * shared background thread. Until that diff lands, the snapshot keeps the item count and
 * snapshot() on the old list. The result is posted back and applied only if no newer list has
 * arrived, so submit must run on the main thread.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicReference

/** Loaded items between counts of placeholders (positions whose item is not loaded). */
internal class PagedItems<T : Any>(val placeholdersBefore: Int, val items: List<T>, val placeholdersAfter: Int) {
    val dataCount get() = items.size
    val size get() = placeholdersBefore + items.size + placeholdersAfter

    /**
     * Indexes the loaded items only and ignores placeholders.
     */
    fun getItem(index: Int): T = items[index]

    /** The item at [position], null for a placeholder. */
    fun get(position: Int): T? {
        // For example, with 2 placeholders before, items [a, b] and 1 after, size is 5. get(0) and
        // get(4) return null, get(2) returns a, and get(5) throws with "Index: 5, Size: 5".
        if (position < 0 || position >= size) {
            IndexErrors.raise(size, MessageBuilders.build(position, "Index: ", ", Size: "))
        }
        // An index into items that is negative (leading placeholders) or past the end (trailing
        // placeholders) gives null instead of throwing.
        return items.getOrNull(position - placeholdersBefore)
    }
}

/**
 * Holds the list on screen. A new list is diffed against it on a worker thread; until the result is
 * applied on the main thread, [snapshotReference] holds the list the adapter still shows.
 */
internal class PagingDiffer<T : Any>(
    private val adapter: RecyclerView.Adapter<*>,
    private val diffCallback: DiffUtil.ItemCallback<T>
) {
    val inGetItem = MutableStateFlow(false)
    @Volatile
    var lastAccessedIndex = 0
    val snapshotReference = AtomicReference<PagedItems<T>?>()
    @Volatile
    var presenter = PagedItems<T>(0, emptyList(), 0)
    /**
     * Read and written only on the main thread, by submit and by the posted block.
     */
    private var generation = 0
    private val main = Handler(Looper.getMainLooper())

    val itemCount get() = (snapshotReference.get() ?: presenter).size

    /** Main thread only; a list submitted while another is diffed replaces it. */
    fun submit(list: PagedItems<T>) {
        // Diffs against what the adapter shows: the pending snapshot, if an earlier diff hasn't
        // landed yet.
        val shown = snapshotReference.get() ?: presenter
        val current = ++generation
        presenter = list
        // An empty screen needs no diff, so every position, placeholders included, is reported as
        // inserted.
        if (shown.size == 0) {
            snapshotReference.set(null)
            adapter.notifyItemRangeInserted(0, list.size)
            return
        }
        // Keeps itemCount on the old list until the diff is dispatched. Without it, the adapter
        // would report the new size before its change events arrive.
        snapshotReference.set(shown)
        worker.execute {
            val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize() = shown.size
                override fun getNewListSize() = list.size
                override fun areItemsTheSame(o: Int, n: Int) = same(o, n, diffCallback::areItemsTheSame)
                override fun areContentsTheSame(o: Int, n: Int) = same(o, n, diffCallback::areContentsTheSame)

                // Placeholders match only placeholders.
                fun same(o: Int, n: Int, test: (T, T) -> Boolean): Boolean {
                    val old = shown.get(o)
                    val new = list.get(n)
                    return if (old == null || new == null) old == new else test(old, new)
                }
            })
            main.post {
                // A newer submit has bumped the generation, so this result is dropped. The newer
                // diff uses the same snapshot as its base.
                if (current == generation) {
                    snapshotReference.set(null)
                    result.dispatchUpdatesTo(adapter)
                }
            }
        }
    }

    private companion object {
        /**
         * One daemon thread is shared by every differ, so diffs run one at a time and never keep
         * the process alive.
         */
        val worker = Executors.newSingleThreadExecutor { Thread(it, "list-diff").apply { isDaemon = true } }
    }
}

/** RecyclerView adapter over paged items, diffed with [diffCallback]. */
internal abstract class PagingListAdapter<T : Any, VH : RecyclerView.ViewHolder>(diffCallback: DiffUtil.ItemCallback<T>) :
    RecyclerView.Adapter<VH>() {
    val differ = PagingDiffer(this, diffCallback)

    override fun getItemCount() = differ.itemCount

    /** The list the adapter shows now. */
    fun snapshot(): PagedItems<T> = differ.snapshotReference.get() ?: differ.presenter

    /** Shows [items] between the given counts of placeholders. */
    fun submitList(items: List<T>, placeholdersBefore: Int = 0, placeholdersAfter: Int = 0) =
        differ.submit(PagedItems(placeholdersBefore, items, placeholdersAfter))
}
