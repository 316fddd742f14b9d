/*
 * Decodes a JSON array of ExpandableItem and posts it to categories, replacing the previous array
 * whole. An empty array is posted as an empty Array, so observers see zero items rather than no
 * update. The body is read with string() once, since that call consumes the stream.
 */
package app.weather.callback

import app.model.ExpandableItem
import com.google.gson.Gson
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CategoriesCallback(val liveData: NewsRepository) : Callback<ResponseBody> {


    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        try {
            // A non-2xx status or missing body returns early. Network failures and parse errors
            // also leave categories untouched.
            if (!response.isSuccessful || response.body() == null)
                return
            val json: String = response.body()!!.string()
            // Expects a top-level JSON array of ExpandableItem, and an object payload throws into
            // the catch.
            val items: Array<ExpandableItem> = Gson().fromJson<Array<ExpandableItem>>(
                json, Array<ExpandableItem>::class.java
            )
            liveData.categories.postValue(items)
        } catch (ignored: Exception) {
        }
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
    }


}
