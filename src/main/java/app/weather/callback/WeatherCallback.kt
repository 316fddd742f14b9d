/*
 * Parses a successful raw Retrofit body into WeatherModel with Gson and posts it to the
 * repository's weather holder.
 */
package app.weather.callback

import ac.news.almamlaka.Model.WeatherModel
import com.google.gson.Gson
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WeatherCallback(val liveData: NewsRepository) : Callback<ResponseBody> {


    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        try {
            // An unsuccessful or empty response returns without posting, leaving the previous
            // weather in place.
            if (!response.isSuccessful || response.body() == null) {
                return
            }
            val json: String = response.body()!!.string()
            val weather: WeatherModel = Gson().fromJson<WeatherModel>(
                json,
                WeatherModel::class.java
            )
            // A parse exception is swallowed before this line runs, so malformed JSON also posts
            // nothing.
            liveData.weather.postValue(weather)
        } catch (ignored: Exception) {
        }
    }

    /**
     * Network failures are ignored; observers are not told.
     */
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
    }


}
