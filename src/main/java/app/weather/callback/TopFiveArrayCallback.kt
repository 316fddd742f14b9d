/*
 * Turns a raw Retrofit body into an array of TopFiveModel with Gson and posts it to the
 * repository's topFiveArray holder. An unsuccessful or empty response, or a network failure, posts
 * null so observers can clear their list.
 */
package app.weather.callback

import ac.news.almamlaka.Model.TopFiveModel
import com.google.gson.Gson
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TopFiveArrayCallback(val liveData: NewsRepository) : Callback<ResponseBody> {


    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        try {
            if (!response.isSuccessful || response.body() == null) {
                liveData.topFiveArray.postValue(null)
                return
            }
            val json: String = response.body()!!.string()
            // Array<TopFiveModel>::class.java gives Gson a concrete array type, so no TypeToken is
            // needed.
            val topFiveArray: Array<TopFiveModel> = Gson().fromJson<Array<TopFiveModel>>(
                json, Array<TopFiveModel>::class.java
            )
            // A parse exception skips this post entirely, so unlike the null cases the old value
            // remains.
            liveData.topFiveArray.postValue(topFiveArray)
        } catch (ignored: Exception) {
        }
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        liveData.topFiveArray.postValue(null)
    }
}
