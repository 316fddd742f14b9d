/*
 * Shows a city's weather, passed as a serializable "objects" extra. The first daily entry fills
 * the header with the city name and the day and night temperatures, and the remaining days go to a
 * vertical RecyclerView through WeatherDetailsAdapter. Locale and theme are applied before the
 * layout is inflated, and a short sequence animates the red divider and then slides in the two
 * temperatures.
 */
package ac.news.almamlaka.ui.Activites

import ac.news.almamlaka.Model.WeatherModel
import ac.news.almamlaka.R
import ac.news.almamlaka.application.MyApplication
import android.animation.ObjectAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.home.adapters.WeatherDetailsAdapter
import app.news.util.AppUtils
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import kotlinx.android.synthetic.main.fragment_weather_details.*

class WeatherDetails : AppCompatActivity() {
    private lateinit var weatherCityView: TextView
    private lateinit var otherWeatherView: RecyclerView
    private lateinit var highTempView: TextView
    private lateinit var lowTempView: TextView
    // Holds the daily entries after the first; it is null when the extra or its daily list is
    // missing.
    var dailyForecasts: List<WeatherModel.Daily>? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Locale and theme must be set before setContentView, or the inflated views would not use
        // them.
        MyApplication.applyLocale(this)


        // Any non-empty "darkTheme" value, for example "1", selects the dark style; only an empty
        // or unset value keeps the default theme.
        if (AppUtils.getStringPref(this, "darkTheme", "") == "") {
            setTheme(R.style.AppTheme)
        } else {
            setTheme(R.style.darkMode)
        }

        setContentView(R.layout.fragment_weather_details)
        // The safe cast leaves weather null if the extra is missing or of another type; each
        // header view then shows the text "null", because toString on a null value returns it.
        val weather = intent.getSerializableExtra("objects") as? WeatherModel.NumbersObjects


        weatherCityView = findViewById(R.id.weatherCity)
        highTempView = findViewById(R.id.highTemp)
        lowTempView = findViewById(R.id.lowTemp)
        otherWeatherView = findViewById(R.id.otherWeather)
        weatherCityView.text = weather?.info?.arabicName.toString()
        highTempView.text = weather?.daily?.get(0)?.dayTime?.temperature.toString()
        lowTempView.text = weather?.daily?.get(0)?.nightTime?.temperature.toString()


        // The first day is shown in the header, the list holds the following days
        dailyForecasts = weather?.daily?.drop(1)


        backIconLive.setOnClickListener {
            finish()
        }

        // Shrinks the divider horizontally from full width to nothing over 1200 ms.
        val mAnimator = ObjectAnimator.ofFloat(viewDivRed, "scaleX", 1f, 0f)
        mAnimator.duration = 1200

        mAnimator.start()

        // After 400 ms the high temperature slides up and the low one slides down, each once over
        // 800 ms; both views are made visible in the same step.
        Handler(Looper.getMainLooper()).postDelayed(
            {
                YoYo
                    .with(Techniques.SlideInUp)
                    .duration(800)
                    .repeat(0)
                    .playOn(highTempView)
                YoYo
                    .with(Techniques.SlideInDown)
                    .duration(800)
                    .repeat(0)
                    .playOn(lowTempView)
                lowTempView.visibility = View.VISIBLE
                highTempView.visibility = View.VISIBLE
            }
            , 400
        )


        // The adapter receives the list, which may be null, computed above.
        val adapter = WeatherDetailsAdapter(dailyForecasts, this)
        otherWeatherView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        otherWeatherView.adapter = adapter
        otherWeatherView.visibility = View.VISIBLE


    }


}
