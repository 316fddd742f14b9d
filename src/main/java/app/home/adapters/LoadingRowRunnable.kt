/*
 * Appends a null loading row to the video adapter and notifies that one insertion.
 */
package app.home.adapters

class LoadingRowRunnable(val adapter: VideoAdapter) : Runnable {
    override fun run() {
        adapter.items.add(null)
        adapter.notifyItemRangeInserted(adapter.items.size - 1,1)
    }
}
