package app.weather.callback

import ac.news.almamlaka.Model.LiveStreamModel
import ac.news.almamlaka.Model.TopFiveModel
import ac.news.almamlaka.Model.WeatherModel
import app.model.ArticleInfo
import app.model.CategoryResponse
import app.model.ExpandableItem
import app.model.MainImageModel
import androidx.lifecycle.MutableLiveData as s_2

/**
 * One holder per payload type. Each callback below writes only its own field, e.g. WeatherCallback
 * touches weather and nothing else.
 */
class WeatherLiveData {

    val topFiveArray: s_2<Array<TopFiveModel>> = s_2()
    val forecastItemArray: s_2<Array<ExpandableItem>> = s_2()
    val weather: s_2<WeatherModel> = s_2()
    val topFive: s_2<TopFiveModel> = s_2()
    val liveStream: s_2<LiveStreamModel> = s_2()
    val dailyForecastArray: s_2<Array<CategoryResponse>> = s_2()
    val cityInfoArray: s_2<Array<ArticleInfo>> = s_2()
    val locationWeather: s_2<MainImageModel> = s_2()

}
