/*
 * Starts network requests for the news screens and hands back the LiveData that will carry each
 * result. Each load method builds an ApiService from ApiClient, enqueues one fetch call with a
 * callback that is given the shared repository, and then stores and returns the matching
 * repository LiveData. Retrofit's enqueue runs asynchronously, so callers must observe the
 * returned LiveData rather than read its value at once. The repository is the only state shared
 * between the callbacks and this ViewModel.
 */
package app.viewmodel

import ac.news.almamlaka.Model.LiveStreamModel
import ac.news.almamlaka.Model.TopFiveModel
import ac.news.almamlaka.Model.WeatherModel
import android.content.Context
import app.weather.callback.VideoCategoriesCallback
import app.weather.callback.CategoriesCallback
import app.weather.callback.LiveStreamCallback
import app.weather.callback.AdCallback
import app.weather.callback.TopFiveArrayCallback
import app.weather.callback.ArticleCallback
import app.weather.callback.NewsRepository
import app.model.ArticleInfo
import app.model.CategoryResponse
import app.model.ExpandableItem
import app.model.MainImageModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.ApiClient
import app.api.ApiService

class NewsViewModel : ViewModel()  {
    /**
     * Each of these stays null until its load method runs; a later call reassigns it from the
     * repository again.
     */
    var topFiveLiveData: MutableLiveData<Array<TopFiveModel>>? = null
    var itemsLiveData: MutableLiveData<Array<CategoryResponse>>? = null
    var extrasLiveData: MutableLiveData<Array<ArticleInfo>>? = null
    var adLiveData: MutableLiveData<MainImageModel>? = null
    var categoriesLiveData: MutableLiveData<Array<ExpandableItem>>? = null
    var weatherLiveData: MutableLiveData<WeatherModel>? = null
    var articleLiveData: MutableLiveData<TopFiveModel>? = null
    var liveStreamLiveData: MutableLiveData<LiveStreamModel>? = null
    /**
     * Created once per ViewModel, so every callback enqueued below is handed this same repository,
     * and the LiveData the methods return comes from it.
     */
    val repository = NewsRepository()

    fun loadAd(context: Context?, header: Map<String,String>?
    ): MutableLiveData<MainImageModel>? {
        // The caller's header map is sent as given; a null map sends no headers.
        ApiClient.createRetrofit().create(ApiService::class.java)
                .fetch("v2/getad", header ?: emptyMap()).enqueue(AdCallback(repository))
        // The request is still in flight at this point, so the returned LiveData may not yet hold
        // this response.
        adLiveData = repository.ad
        return adLiveData
    }

    fun loadArticle(context: Context?, id: String
    ): MutableLiveData<TopFiveModel>? {

        // An empty map, so this request sends no extra headers.
        val header: HashMap<String, String> = HashMap()
        // The id becomes part of the path, so an id of 42 requests v2/article/42.
        ApiClient.createRetrofit().create(ApiService::class.java)
                .fetch("v2/article/$id", header).enqueue(ArticleCallback(repository))
        articleLiveData = repository.article
        return articleLiveData
    }

    fun loadCategories(context: Context?
    ): MutableLiveData<Array<ExpandableItem>>? {

        val header: HashMap<String, String> = HashMap()
        ApiClient.createRetrofit().create(ApiService::class.java)
                .fetch("v2/listcategories", header).enqueue(CategoriesCallback(repository))
        categoriesLiveData = repository.categories
        return categoriesLiveData
    }

    fun loadTopFive(context: Context?, header: Map<String,String>?
    ): MutableLiveData<Array<TopFiveModel>>? {
        // Follows the same pattern as loadAd, but targets the top-five endpoint and uses its own
        // callback type.
        ApiClient.createRetrofit().create(ApiService::class.java)
                .fetch("v2/topfive", header ?: emptyMap()).enqueue(TopFiveArrayCallback(repository))
        topFiveLiveData = repository.topFiveArray
        return topFiveLiveData
    }

    fun loadLiveStream(context: Context?
    ): MutableLiveData<LiveStreamModel>? {
        val header: HashMap<String, String> = HashMap()
        // The target comes from the live.links.url system property, with the built-in default used
        // when that property is unset.
        ApiClient.createRetrofit().create(ApiService::class.java)
                .fetch(System.getProperty("live.links.url", "https://media-links.example/Links/Api"), header)
                .enqueue(LiveStreamCallback(repository))
        liveStreamLiveData = repository.liveStream
        return liveStreamLiveData
    }

    /**
     * Returns nothing, so callers must read itemsLiveData after calling this to observe the video
     * categories.
     */
    fun fetchCategoryObservers(context: Context?) {
        val header: HashMap<String, String> = HashMap()
        ApiClient.createRetrofit().create(ApiService::class.java)
                .fetch("v2/videos/categories", header).enqueue(VideoCategoriesCallback(repository))
        // This fills itemsLiveData, not categoriesLiveData, which only loadCategories sets.
        itemsLiveData = repository.videoCategories
    }
}
