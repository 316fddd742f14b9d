/*
 * Handles a Retrofit call that returns a raw body. Only a successful, non-empty response is read
 * as text, parsed with Gson into LiveStreamModel, and posted to the repository's liveStream holder
 * from the callback thread.
 */
package app.weather.callback

import ac.news.almamlaka.Model.LiveStreamModel
import com.google.gson.Gson
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LiveStreamCallback(val liveData: NewsRepository) : Callback<ResponseBody> {


    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.isSuccessful && response.body() != null) {
            try {
                val json: String = response.body()!!.string()
                val liveStream: LiveStreamModel = Gson().fromJson<LiveStreamModel>(
                    json,
                    LiveStreamModel::class.java
                )
                // postValue hands the value to observers on the main thread. Parse errors are
                // swallowed and post nothing.
                liveData.liveStream.postValue(liveStream)
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * Network failures post nothing, so observers keep the last stream value.
     */
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
    }


}
