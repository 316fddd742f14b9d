/*
 * Turns the first page of a category request into the news list of NewsPagingFragment. On a
 * successful response with a body, the JSON array is parsed into NewsModel items, copied into the
 * fragment's list and shown in recyclerNews with an adapter, a vertical LinearLayoutManager and a
 * load-more scroll listener. Exceptions thrown along that path are caught, and a failed call or
 * unsuccessful response leaves the fragment unchanged.
 */
package app.news.paging

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager

class CategoryCallback(private val fragment: NewsPagingFragment) :
    retrofit2.Callback<okhttp3.ResponseBody?> {
    override fun onResponse(
        call: retrofit2.Call<okhttp3.ResponseBody?>,
        response: retrofit2.Response<okhttp3.ResponseBody?>
    ) {
        try {
            if (response.isSuccessful && response.body() != null) {
                val gson = com.google.gson.Gson()
                // string() reads the whole body once, so the body is only parsed here.
                fragment.itemsCells = gson.fromJson(
                    response.body()!!.string(),
                    Array<app.model.NewsModel>::class.java
                )
                // The adapter built in setupAdapter is given this list, not the Gson array.
                fragment.itemsCellsArray =
                    ArrayList()
                for (cells in fragment.itemsCells) {
                    fragment.itemsCellsArray.add(cells)
                }
                fragment.recyclerNews.visibility = View.VISIBLE
                // The adapter reads itemsCellsArray, so it is created only after the copy above is
                // filled.
                NewsPagingFragment.setupAdapter(fragment)
                val layoutManager =
                    LinearLayoutManager(fragment.activity)
                fragment.layoutManager = layoutManager
                fragment.recyclerNews.layoutManager = layoutManager
                fragment.recyclerNews.setHasFixedSize(true)
                NewsPagingFragment.setupScrollListener(fragment)
            }
        } catch (e: java.lang.Exception) {

        }
    }

    override fun onFailure(call: retrofit2.Call<okhttp3.ResponseBody?>, t: Throwable) {}
}
