/*
 * Turns a successful response into one TopFiveModel and posts it to the repository's article
 * holder; postValue delivers it to observers on the main thread. Only the article field is
 * written. A non-2xx status, a missing body, a network failure or any exception from reading or
 * parsing all leave it as it was.
 */
package app.weather.callback

import ac.news.almamlaka.Model.TopFiveModel
import com.google.gson.Gson
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ArticleCallback(val liveData: NewsRepository) : Callback<ResponseBody> {


    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.isSuccessful && response.body() != null) {
            try {
                // string() consumes the body, so it is read exactly once here.
                val json: String = response.body()!!.string()
                // An empty body makes Gson return null. Assigning it to the non-null TopFiveModel
                // throws, and the catch leaves article unchanged.
                val article: TopFiveModel = Gson().fromJson<TopFiveModel>(
                    json,
                    TopFiveModel::class.java
                )
                liveData.article.postValue(article)
            } catch (ignored: Exception) {
            }
        }
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
    }


}
