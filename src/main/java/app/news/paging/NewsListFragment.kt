/*
 * Hosts a paged news list whose state the paging classes read and write directly through its
 * public fields. onCreateView resets page to 1 and requests the first page for categoryId;
 * FirstPageCallback fills itemsCellsArray and calls setupAdapter and setupScrollListener.
 * Scrolling then drives PagingListener and LoadMoreTask, which share page, linearAdapter,
 * scrollListener and loadMoreCellsArray.
 */
package app.news.paging

import ac.news.almamlaka.R
import ac.news.almamlaka.application.MyApplication
import app.home.adapters.VideoAdapter
import app.model.VideoModel
import app.news.util.LoadMoreScrollListener
import app.api.ApiClient
import app.api.ApiService

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList
import java.util.HashMap

class NewsListFragment: Fragment() {
    lateinit var recyclerView: RecyclerView

    lateinit var itemsCells: Array<VideoModel>
    /**
     * Nullable elements let the adapter's shared list hold placeholder rows alongside VideoModel
     * items.
     */
    lateinit var itemsCellsArray: ArrayList<VideoModel?>

    lateinit var loadMoreCells: Array<VideoModel>
    lateinit var loadMoreCellsArray: ArrayList<VideoModel>

    /**
     * These lateinit fields are set only once the first page arrives; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var linearAdapter: VideoAdapter
    lateinit var scrollListener: LoadMoreScrollListener
    lateinit var layoutManager: RecyclerView.LayoutManager

    /**
     * Page number of the latest request; PagingListener increments it and LoadMoreTask decrements
     * it on failure.
     */
    var page: Int = 1
    var categoryId: String  = "featured"

    companion object {
        fun setupAdapter(fragment: NewsListFragment) {
            fragment.linearAdapter = VideoAdapter(fragment.activity, fragment.itemsCellsArray)
            fragment.linearAdapter.notifyDataSetChanged()
            fragment.recyclerView.adapter = fragment.linearAdapter
        }

        fun setupScrollListener(fragment: NewsListFragment) {
            // Precondition: recyclerView already has a LinearLayoutManager, else this cast throws
            // ClassCastException.
            val manager = fragment.recyclerView.layoutManager as LinearLayoutManager
            fragment.layoutManager = manager
            fragment.scrollListener = LoadMoreScrollListener(manager)
            fragment.scrollListener.loadMoreListener = PagingListener(fragment)
            fragment.recyclerView.addOnScrollListener(fragment.scrollListener)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root: View = inflater.inflate(R.layout.fragment_program_paging, container, false)

        recyclerView = root.findViewById(R.id.recyclerNews)

        // Reset on each view creation so a recreated view starts again from the first page.
        page = 1

        val params = HashMap<String, String>()
        params["page"] = page.toString()
        params["id"] = categoryId

        val client = ApiClient.createRetrofit().create(ApiService::class.java)
        val call = client.fetch("v2/videos/list", params)
        call.enqueue(FirstPageCallback(this))

        return root
    }

    override fun onPause() {

        super.onPause()
    }

    override fun onResume() {
        MyApplication.applyLocale(requireActivity())

        super.onResume()
    }

    override fun onStop() {
        MyApplication.applyLocale(requireActivity())

        super.onStop()
    }
}
