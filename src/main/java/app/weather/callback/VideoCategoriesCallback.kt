/*
 * Parses a JSON array of CategoryResponse and posts it to the repository's videoCategories holder.
 * Here the try covers only reading and parsing. Its catch returns, and postValue runs after the
 * try, so it is reached only when parsing succeeded.
 */
package app.weather.callback

import app.model.CategoryResponse
import com.google.gson.Gson
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VideoCategoriesCallback(val liveData: NewsRepository) : Callback<ResponseBody> {


    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        // Only a 2xx response with a body is parsed. Any other status, a body that does not parse
        // and any network failure leave videoCategories as it was.
        if (response.isSuccessful && response.body() != null) {
            // Declared with no value; Kotlin's definite-assignment check accepts the post below
            // because the catch always returns.
            val videoCategories: Array<CategoryResponse>
            try {
                val json: String = response.body()!!.string()
                // Expects a top-level JSON array, and Array<CategoryResponse>::class.java supplies
                // the element type.
                videoCategories = Gson().fromJson<Array<CategoryResponse>>(
                    json, Array<CategoryResponse>::class.java
                )
            } catch (e: Exception) {
                return
            }
            liveData.videoCategories.postValue(videoCategories)
        }
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
    }
}
