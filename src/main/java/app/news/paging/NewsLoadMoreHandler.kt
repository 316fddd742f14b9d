package app.news.paging

import app.callback.OnLoadMoreListener
import app.home.adapters.NewsLoadingRowRunnable
import app.model.NewsModel

class NewsLoadMoreHandler(private val fragment: NewsPagingFragment) :
    OnLoadMoreListener {
    /**
     * The page counter is advanced now, and CategoryLoadMoreTask reads it 3 seconds later.
     */
    override fun onLoadMore() {
        fragment.page++
        val adapterLinear: app.home.adapters.NewsAdapter = fragment.adapterLinear
        // Show the loading row now, fetch the next page after a delay
        android.os.Handler().post(NewsLoadingRowRunnable(adapterLinear))
        fragment.loadMoreItemsCellsArray = java.util.ArrayList<NewsModel>()
        // The 3000 ms delay keeps the loading row on screen before the next fetch starts.
        android.os.Handler().postDelayed(
            CategoryLoadMoreTask(fragment),
            3000
        )
    }
}
