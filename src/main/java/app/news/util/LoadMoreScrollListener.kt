package app.news.util

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.callback.OnLoadMoreListener

/**
 * Grid managers also pass here, since GridLayoutManager extends LinearLayoutManager.
 */
class LoadMoreScrollListener(layoutManager: LinearLayoutManager)
    : RecyclerView.OnScrollListener() {

    private var layoutManager: RecyclerView.LayoutManager = layoutManager
    lateinit var loadMoreListener: OnLoadMoreListener
    var isLoading = false
    private var lastVisibleItem = 0
    private var totalItemCount = 0

    fun setLoaded() {
        isLoading = false
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Only downward scrolls can trigger a request.
        if (dy <= 0) return
        totalItemCount = layoutManager.itemCount
        when (val lm = layoutManager) {
            is StaggeredGridLayoutManager -> {
                // Highest last visible position among all spans
                lastVisibleItem = lm.findLastVisibleItemPositions(null).maxOrNull() ?: 0
            }
            is GridLayoutManager -> lastVisibleItem = lm.findLastVisibleItemPosition()
            is LinearLayoutManager -> lastVisibleItem = lm.findLastVisibleItemPosition()
        }

        // Request more items once within 5 of the end
        if (!isLoading && totalItemCount <= lastVisibleItem + 5) {
            // loadMoreListener must be assigned before the first downward scroll. With 30 items
            // and last visible 25, 30 <= 30 fires.
            loadMoreListener.onLoadMore()
            // Later scrolls skip the request while this stays true.
            isLoading = true
        }
    }
}
