package app.viewmodel

import ac.news.almamlaka.Model.LiveStreamModel
import ac.news.almamlaka.Model.TopFiveModel
import ac.news.almamlaka.Model.WeatherModel
import android.content.Context
import app.weather.callback.DailyForecastArrayCallback
import app.weather.callback.ForecastItemArrayCallback
import app.weather.callback.LiveStreamCallback
import app.weather.callback.LocationWeatherCallback
import app.weather.callback.TopFiveArrayCallback
import app.weather.callback.TopFiveCallback
import app.weather.callback.WeatherLiveData
import app.model.ArticleInfo
import app.model.CategoryResponse
import app.model.ExpandableItem
import app.model.MainImageModel
import androidx.lifecycle.MutableLiveData as s_2
import androidx.lifecycle.ViewModel as z
import app.api.ApiClient
import app.api.ApiService

/**
 * Each LiveData field stays null until its loader runs.
 */
class NewsViewModel : z()  {
    var topFiveLiveData: s_2<Array<TopFiveModel>>? = null
    var itemsLiveData: s_2<Array<CategoryResponse>>? = null
    var extrasLiveData: s_2<Array<ArticleInfo>>? = null
    var adLiveData: s_2<MainImageModel>? = null
    var categoriesLiveData: s_2<Array<ExpandableItem>>? = null
    var weatherLiveData: s_2<WeatherModel>? = null
    var articleLiveData: s_2<TopFiveModel>? = null
    var liveStreamLiveData: s_2<LiveStreamModel>? = null
    /**
     * All loaders share this repository, so their callbacks and returned holders come from one
     * instance.
     */
    val repository = WeatherLiveData()

    fun loadAd(context: Context?, header: Map<String,String>?
    ): s_2<MainImageModel>? {
        // The caller's header map is sent as given; a null map sends no headers.
        ApiClient.createRetrofit().create(ApiService::class.java)
                .fetch("v2/getad", header ?: emptyMap()).enqueue(LocationWeatherCallback(repository))
        adLiveData = repository.locationWeather
        return adLiveData
    }

    fun loadArticle(context: Context?, id: String
    ): s_2<TopFiveModel>? {

        // An empty header map is always sent here, unlike loadAd and loadTopFive.
        val header: HashMap<String, String> = HashMap()
        ApiClient.createRetrofit().create(ApiService::class.java)
                .fetch("v2/article/$id", header).enqueue(TopFiveCallback(repository))
        // This is read right after the request is started, not when it finishes.
        articleLiveData = repository.topFive
        return articleLiveData
    }

    fun loadCategories(context: Context?
    ): s_2<Array<ExpandableItem>>? {

        val header: HashMap<String, String> = HashMap()
        ApiClient.createRetrofit().create(ApiService::class.java)
                .fetch("v2/listcategories", header).enqueue(ForecastItemArrayCallback(repository))
        categoriesLiveData = repository.forecastItemArray
        return categoriesLiveData
    }

    fun loadTopFive(context: Context?, header: Map<String,String>?
    ): s_2<Array<TopFiveModel>>? {
        ApiClient.createRetrofit().create(ApiService::class.java)
                .fetch("v2/topfive", header ?: emptyMap()).enqueue(TopFiveArrayCallback(repository))
        topFiveLiveData = repository.topFiveArray
        return topFiveLiveData
    }

    fun loadLiveStream(context: Context?
    ): s_2<LiveStreamModel>? {
        val header: HashMap<String, String> = HashMap()
        ApiClient.createRetrofit().create(ApiService::class.java)
                .fetch(System.getProperty("live.links.url", "https://media-links.example/Links/Api"), header)
                .enqueue(LiveStreamCallback(repository))
        liveStreamLiveData = repository.liveStream
        return liveStreamLiveData
    }

    fun fetchCategoryObservers(context: Context?) {
        val header: HashMap<String, String> = HashMap()
        ApiClient.createRetrofit().create(ApiService::class.java)
                .fetch("v2/videos/categories", header).enqueue(DailyForecastArrayCallback(repository))
        itemsLiveData = repository.dailyForecastArray
    }
}
