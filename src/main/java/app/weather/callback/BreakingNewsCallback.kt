/*
 * Decodes the breaking-news list and posts the whole array to the repository's breakingNews
 * holder, replacing the previous array rather than merging with it. An empty JSON array is posted
 * as an empty Array, which observers receive like any other value, since it is not null. postValue
 * lets this run off the main thread.
 */
package app.weather.callback

import app.model.ArticleInfo
import com.google.gson.Gson
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BreakingNewsCallback(val liveData: NewsRepository) : Callback<ResponseBody> {


    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        try {
            // A non-2xx status or missing body returns early. Parse errors and network failures
            // also leave breakingNews untouched.
            if (!response.isSuccessful || response.body() == null)
                return
            val json: String = response.body()!!.string()
            // Expects a top-level JSON array, and the array class gives Gson the ArticleInfo
            // element type.
            val breakingNews: Array<ArticleInfo> = Gson().fromJson<Array<ArticleInfo>>(
                json, Array<ArticleInfo>::class.java
            )
            liveData.breakingNews.postValue(breakingNews)
        } catch (ignored: Exception) {
        }
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {

    }


}
