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
    lateinit var mOnLoadMoreListener: OnLoadMoreListener
    private var isLoading = false
    private var lastVisibleItem = 0
    private var totalItemCount = 0

    override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
        // Only downward scrolls can trigger a request.
        if (dy <= 0) return
        totalItemCount = layoutManager.J()
        when (val lm = layoutManager) {
            is StaggeredGridLayoutManager -> {
                val lastVisibleItems = IntArray(lm.r)
                // Last visible position of each span
                for (i in 0 until lm.r) {
                    val span = lm.s[i]
                    // lm.y picks which end of span.a the scan starts from.
                    lastVisibleItems[i] = if (lm.y) {
                        span.g(0, span.a.size, false, true, false)
                    } else {
                        span.g(span.a.size - 1, -1, false, true, false)
                    }
                }
                // Highest position among all spans
                var maxPosition = 0
                for (index in lastVisibleItems.indices) {
                    // Seeded from the first span, not zero, so values below zero carry through;
                    // [7, 9, 8] gives 9.
                    if (index == 0) {
                        maxPosition = lastVisibleItems[index]
                    } else {
                        if (lastVisibleItems[index] > maxPosition) {
                            maxPosition = lastVisibleItems[index]
                        }
                    }
                }
                lastVisibleItem = maxPosition
            }
            is GridLayoutManager -> lastVisibleItem = lm.n1()
            is LinearLayoutManager -> lastVisibleItem = lm.n1()
        }

        // Request more items once within 5 of the end
        if (!isLoading && totalItemCount <= lastVisibleItem + 5) {
            // mOnLoadMoreListener must be assigned before the first downward scroll. With 30 items
            // and last visible 25, 30 <= 30 fires.
            mOnLoadMoreListener.onLoadMore()
            // Later scrolls skip the request while this stays true.
            isLoading = true
        }
    }
}
