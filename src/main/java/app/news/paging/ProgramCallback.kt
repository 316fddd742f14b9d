/*
 * Fills ProgramPagingFragment with the first page of videos. A successful response body is parsed
 * into VideoModel items, copied into itemsCellsArray and shown in recyclerNews through
 * setUpAdapter with a vertical LinearLayoutManager. Exceptions are caught, and failed calls or
 * unsuccessful responses leave the fragment unchanged. No load-more listener is attached here.
 */
package app.news.paging

import ac.news.almamlaka.ui.Fragments.ProgramPagingFragment
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.model.VideoModel

class ProgramCallback(private val fragment: ProgramPagingFragment) :
    retrofit2.Callback<okhttp3.ResponseBody?> {
    override fun onResponse(
        call: retrofit2.Call<okhttp3.ResponseBody?>,
        response: retrofit2.Response<okhttp3.ResponseBody?>
    ) {
        try {
            if (response.isSuccessful && response.body() != null) {
                val gson = com.google.gson.Gson()
                // string() consumes the body, so it can be read only this once.
                fragment.items = gson.fromJson(response.body()!!.string(), Array<VideoModel>::class.java)
                fragment.itemsCellsArray = java.util.ArrayList()
                for (cells in fragment.items) {
                    fragment.itemsCellsArray.add(cells)
                }
                fragment.recyclerNews.visibility = View.VISIBLE
                // Called after the copy loop because the adapter is built on itemsCellsArray.
                ProgramPagingFragment.setUpAdapter(fragment)
                val layoutManager =
                    LinearLayoutManager(fragment.activity)
                fragment.layoutManager = layoutManager
                fragment.recyclerNews.layoutManager = layoutManager
                fragment.recyclerNews.setHasFixedSize(true)
                fragment.layoutManager =
                    LinearLayoutManager(fragment.activity)
            }
        } catch (e: java.lang.Exception) {

        }
    }

    override fun onFailure(call: retrofit2.Call<okhttp3.ResponseBody?>, t: Throwable) {}
}
