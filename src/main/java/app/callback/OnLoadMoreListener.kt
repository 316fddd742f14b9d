/*
 * Callback that LoadMoreScrollListener fires when the list nears its end.
 */
package app.callback

interface OnLoadMoreListener {
    fun onLoadMore()
}
