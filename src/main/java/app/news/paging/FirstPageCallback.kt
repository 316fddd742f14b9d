/*
 * Handles the first-page response for NewsListFragment: parses the body as a JSON array of
 * VideoModel, copies it into the fragment's list and wires the adapter, layout manager and scroll
 * listener. Failed responses, parse errors and network failures all leave the list empty with no
 * adapter.
 */
package app.news.paging

import app.model.VideoModel

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson

import java.util.ArrayList

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FirstPageCallback(private val owner: NewsListFragment) : Callback<ResponseBody> {
    override fun onResponse(
        call: Call<ResponseBody>,
        response: Response<ResponseBody>
    ) {
        if (response.isSuccessful && response.body() != null) {
            val gson = Gson()
            var item_response: Array<VideoModel>

            try {
                item_response = gson.fromJson(
                    response.body()!!.string(),
                    Array<VideoModel>::class.java
                )
                owner.itemsCells = item_response
                // Copied into an ArrayList with nullable elements, which the adapter receives as
                // its backing list and later pages append to.
                owner.itemsCellsArray = ArrayList()
                for (cell in owner.itemsCells) {
                    owner.itemsCellsArray.add(cell)
                }

                owner.recyclerView.visibility = View.VISIBLE

                NewsListFragment.setupAdapter(owner)
                owner.layoutManager = LinearLayoutManager(owner.activity)
                owner.recyclerView.layoutManager = owner.layoutManager
                owner.recyclerView.setHasFixedSize(true)
                // Must follow setting the layout manager, since setupScrollListener casts
                // recyclerView.layoutManager to LinearLayoutManager.
                NewsListFragment.setupScrollListener(owner)
            } catch (e: Exception) {
            }
        }
    }

    override fun onFailure(
        call: Call<ResponseBody>,
        t: Throwable
    ) {

    }
}
