/*
 * Groups eight MutableLiveData holders that network callbacks post into. Each holder starts with
 * no value, so an observer attached before any response receives nothing until a callback posts. A
 * holder keeps its last posted value, and an observer that attaches later receives that value.
 */
package app.weather.callback

import ac.news.almamlaka.Model.LiveStreamModel
import ac.news.almamlaka.Model.TopFiveModel
import ac.news.almamlaka.Model.WeatherModel
import app.model.ArticleInfo
import app.model.CategoryResponse
import app.model.ExpandableItem
import app.model.MainImageModel
import androidx.lifecycle.MutableLiveData

/**
 * One holder per payload type. Each callback below writes only its own field, e.g. WeatherCallback
 * touches weather and nothing else.
 */
class NewsRepository {

    val topFiveArray = MutableLiveData<Array<TopFiveModel>>()
    val categories = MutableLiveData<Array<ExpandableItem>>()
    val weather = MutableLiveData<WeatherModel>()
    val article = MutableLiveData<TopFiveModel>()
    val liveStream = MutableLiveData<LiveStreamModel>()
    val videoCategories = MutableLiveData<Array<CategoryResponse>>()
    val breakingNews = MutableLiveData<Array<ArticleInfo>>()
    val ad = MutableLiveData<MainImageModel>()

}
