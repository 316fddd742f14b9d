/*
 * Parses one advertisement image from a successful response and posts it to the repository's ad
 * holder. postValue delivers it to observers on the main thread, whatever thread this runs on. A
 * non-2xx status, a read or parse error and a network failure all post nothing, so observers keep
 * the last ad.
 */
package app.weather.callback

import app.model.MainImageModel
import com.google.gson.Gson
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AdCallback(val liveData: NewsRepository) : Callback<ResponseBody> {


    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.isSuccessful && response.body() != null) {
            try {
                // string() reads the whole body and closes it, so it can be called only once per
                // response.
                val json: String = response.body()!!.string()
                // An empty body makes Gson return null. The non-null MainImageModel type then
                // throws, and the catch drops it, leaving ad unchanged.
                val mainImage: MainImageModel = Gson().fromJson<MainImageModel>(
                    json,
                    MainImageModel::class.java
                )
                liveData.ad.postValue(mainImage)
            } catch (ignored: Exception) {
            }
        }
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
    }
}
