/*
 * One run sends one request for a category page, reading page and catId from the fragment at that
 * moment. The callback then changes the fragment's adapter, scroll listener and item fields. On
 * success the loading row gives way to the new items. Any failure runs failed(), which lowers page
 * by one, so the caller is expected to have advanced page before running the task. Every path
 * calls setLoaded, so the scroll listener is never left waiting.
 */
package app.news.paging

/**
 * Fetches the page number currently in fragment.page for the fragment's category and appends its
 * items below the existing list.
 */
class CategoryLoadMoreTask(private val fragment: NewsPagingFragment) : Runnable {
    override fun run() {
        // page goes as its decimal string, so page 3 is sent as "3"; fetch receives the path and
        // this map.
        val params = java.util.HashMap<String, String>()
        params["page"] = fragment.page.toString()
        params["cat_id"] = fragment.catId
        app.api.ApiClient.createRetrofit().create(app.api.ApiService::class.java)
            .fetch("v2/category", params)
            .enqueue(object : retrofit2.Callback<okhttp3.ResponseBody?> {
                /** A page that did not come: its loading row goes, and the next scroll asks again. */
                fun failed() {
                    // Undoing the advance makes a retry ask for the same page number rather than
                    // skip it: if page 4 fails, page returns to 3.
                    fragment.page--
                    fragment.adapterLinear.removeLoadingView()
                    fragment.scrollListener.setLoaded()
                }

                override fun onResponse(
                    call: retrofit2.Call<okhttp3.ResponseBody?>,
                    response: retrofit2.Response<okhttp3.ResponseBody?>
                ) {
                    // A parse error or an unsuccessful response drops the loading row and leaves the
                    // rest of the list as it was.
                    try {
                        if (response.isSuccessful && response.body() != null) {
                            val gson = com.google.gson.Gson()
                            // A payload that is not a JSON array makes Gson throw, which lands in
                            // the catch and runs failed(). The parsed array replaces whatever
                            // batch the fragment held before.
                            fragment.loadMoreItemsCells = gson.fromJson(
                                response.body()!!.string(),
                                Array<app.model.NewsModel>::class.java
                            )
                            // The loading row is removed before appending, so new items follow the
                            // last real item.
                            fragment.adapterLinear.removeLoadingView()
                            // A fresh list is built on each success, so only this page's items are
                            // passed to addAll.
                            fragment.loadMoreItemsCellsArray = ArrayList()
                            for (cells in fragment.loadMoreItemsCells) {
                                fragment.loadMoreItemsCellsArray.add(cells)
                            }
                            fragment.adapterLinear.addAll(fragment.loadMoreItemsCellsArray)
                            fragment.adapterLinear.notifyDataSetChanged()
                            // Re-arms the scroll listener so the next time the list reaches its
                            // end, another load starts.
                            fragment.scrollListener.setLoaded()
                            // This second notify runs after the current layout pass has finished.
                            fragment.recyclerNews.post {
                                fragment.adapterLinear.notifyDataSetChanged()
                            }
                        } else {
                            failed()
                        }
                    } catch (e: java.lang.Exception) {
                        failed()
                    }
                }

                override fun onFailure(call: retrofit2.Call<okhttp3.ResponseBody?>, t: Throwable) {
                    failed()
                }
            })
    }
}
