/*
 * On each load-more signal, bumps page, posts a loading row onto the adapter, and schedules
 * LoadMoreTask three seconds later on the current thread's looper.
 */
package app.news.paging

import app.callback.OnLoadMoreListener
import app.model.VideoModel
import app.home.adapters.LoadingRowRunnable

import android.os.Handler

import java.util.ArrayList

class PagingListener(private val owner: NewsListFragment) : OnLoadMoreListener {

    override fun onLoadMore() {
        owner.page++
        val loadingRow = LoadingRowRunnable(owner.linearAdapter)
        Handler().post(loadingRow)

        owner.loadMoreCellsArray = ArrayList<VideoModel>()
        Handler().postDelayed(LoadMoreTask(owner), 3000)
    }
}
