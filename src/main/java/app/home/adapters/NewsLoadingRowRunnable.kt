/*
 * Appends a null loading row to NewsAdapter's items and notifies that one insertion.
 */
package app.home.adapters

class NewsLoadingRowRunnable(val adapter: NewsAdapter) : Runnable {
    override fun run() {
        adapter.itemsCells.add(null)
        adapter.notifyItemRangeInserted(adapter.itemsCells.size - 1,1)
    }
}
