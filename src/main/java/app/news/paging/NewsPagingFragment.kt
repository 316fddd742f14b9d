/*
 * Shows a paged news list for one category. onCreateView reads the "catID" argument, resets page
 * to 1 and asynchronously requests page 1 of "v2/category". CategoryCallback then fills itemsCells
 * and itemsCellsArray and calls setupAdapter and setupScrollListener, which attach NewsAdapter and
 * LoadMoreScrollListener to recyclerNews. Later pages go through NewsLoadMoreHandler, which
 * increments page before each request.
 */
package app.news.paging

import ac.news.almamlaka.R
import ac.news.almamlaka.application.MyApplication
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.ApiClient
import app.api.ApiService
import app.home.adapters.NewsAdapter
import app.model.NewsModel
import app.news.util.LoadMoreScrollListener

class NewsPagingFragment : Fragment() {
    lateinit var recyclerNews: androidx.recyclerview.widget.RecyclerView
    /**
     * Set only by CategoryCallback; reading any of these lateinit fields before the response
     * arrives throws.
     */
    lateinit var itemsCells: Array<NewsModel>
    lateinit var itemsCellsArray: ArrayList<NewsModel?>
    lateinit var loadMoreItemsCells: Array<NewsModel>
    lateinit var loadMoreItemsCellsArray: ArrayList<NewsModel>
    lateinit var adapterLinear: app.home.adapters.NewsAdapter
    lateinit var scrollListener: app.news.util.LoadMoreScrollListener
    var layoutManager: androidx.recyclerview.widget.RecyclerView.LayoutManager? = null
    /**
     * Pages start at 1; onCreateView resets the count, so a recreated view starts again from the
     * first page.
     */
    var page = 1
    var catId = "-1"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_news_paging, container, false)
        recyclerNews = view.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerNews)
        page = 1
        // The arguments must hold "catID" as a String; missing arguments or a missing key make
        // this cast throw.
        catId = arguments?.getString("catID") as String
        val params = java.util.HashMap<String, String>()
        params["page"] = page.toString()
        params["cat_id"] = catId
        ApiClient.createRetrofit().create(ApiService::class.java)
            .fetch("v2/category", params).enqueue(CategoryCallback(this))
        return view
    }


    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        MyApplication.applyLocale(requireContext())
        super.onResume()
    }

    override fun onStop() {
        MyApplication.applyLocale(requireContext())
        super.onStop()
    }

    companion object {
        fun setupAdapter(fragment: NewsPagingFragment) {
            fragment.adapterLinear = NewsAdapter(fragment.activity, fragment.itemsCellsArray)
            fragment.adapterLinear.notifyDataSetChanged()
            fragment.recyclerNews.adapter = fragment.adapterLinear
        }

        /**
         * Needs a LinearLayoutManager already set on recyclerNews; each call adds one more scroll
         * listener, so calling it twice gives two load-more handlers.
         */
        fun setupScrollListener(fragment: NewsPagingFragment) {
            // The listener reads the LinearLayoutManager attached to recyclerNews.
            val layoutManager = fragment.recyclerNews.layoutManager as LinearLayoutManager
            fragment.layoutManager = layoutManager
            fragment.scrollListener = LoadMoreScrollListener(layoutManager)
            fragment.scrollListener.loadMoreListener = NewsLoadMoreHandler(fragment)
            fragment.recyclerNews.addOnScrollListener(fragment.scrollListener)
        }
    }
}
