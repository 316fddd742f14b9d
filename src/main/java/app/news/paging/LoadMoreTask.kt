/*
 * Fetches the next page for NewsListFragment and appends it to the adapter's list. It runs after
 * PagingListener has incremented page and added a loading row, sends page and categoryId to
 * v2/videos/list, and on success swaps the trailing row for the new items and clears the scroll
 * listener's isLoading flag. Every failure path goes through failed(), which rolls page back and
 * clears the flag as well.
 */
package app.news.paging

import app.model.VideoModel
import app.api.ApiClient
import app.api.ApiService

import com.google.gson.Gson

import java.util.ArrayList
import java.util.HashMap

import okhttp3.ResponseBody

import retrofit2.Callback
import retrofit2.Response

class LoadMoreTask(private val owner: NewsListFragment) : Runnable {
    override fun run() {
        val params = HashMap<String, String>()
        params["page"] = owner.page.toString()
        params["id"] = owner.categoryId
        val client = ApiClient.createRetrofit().create(ApiService::class.java)
        val call = client.fetch("v2/videos/list", params)
        call.enqueue(object : Callback<ResponseBody> {
            /** A page that did not come: its loading row goes, and the next scroll asks again. */
            fun failed() {
                // Undoes PagingListener's increment: if page 3 fails, page returns to 2 and the
                // next onLoadMore asks for 3 again. The null check removes the last row only when
                // it is a placeholder, so real items are never dropped.
                owner.page--
                val items = owner.linearAdapter.items
                if (items.isNotEmpty() && items[items.size - 1] == null) {
                    items.removeAt(items.size - 1)
                    owner.linearAdapter.notifyItemRemoved(items.size)
                }
                owner.scrollListener.isLoading = false
            }

            override fun onResponse(call: retrofit2.Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.isSuccessful && response.body() != null) {
                    try {
                        val gson = Gson()
                        val item_response = gson.fromJson(response.body()!!.string(), Array<VideoModel>::class.java)
                        owner.loadMoreCells = item_response
                        val adapter = owner.linearAdapter
                        val scrollPosition: Int

                        // drop the trailing loading row before appending the next page
                        if (adapter.items.size != 0) {
                            adapter.items.removeAt(adapter.items.size - 1)
                            // After removal the size equals the removed row's index: with 11 rows,
                            // index 10 goes and notifyItemRemoved(10) is sent.
                            scrollPosition = adapter.items.size
                            adapter.notifyItemRemoved(scrollPosition)
                        }

                        owner.loadMoreCellsArray = ArrayList()
                        for (cell in owner.loadMoreCells) {
                            owner.loadMoreCellsArray.add(cell)
                        }

                        owner.linearAdapter.items.addAll(owner.loadMoreCellsArray)
                        owner.linearAdapter.notifyDataSetChanged()

                        // Clearing isLoading lets the scroll listener trigger onLoadMore again.
                        owner.scrollListener.isLoading = false

                        // A second full refresh queued on the view's message queue, running after
                        // the current callback returns.
                        owner.recyclerView.post {
                            owner.linearAdapter.notifyDataSetChanged()
                        }
                    } catch (e: Exception) {
                        failed()
                    }
                } else {
                    failed()
                }
            }

            override fun onFailure(call: retrofit2.Call<ResponseBody>, t: Throwable) {
                failed()
            }
        })
    }
}
