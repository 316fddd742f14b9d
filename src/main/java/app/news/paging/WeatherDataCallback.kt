/*
 * Receives a WeatherModel and shows it in the fragment's recycler_weather. It builds a
 * WeatherAdapter with the activity, gives the list a vertical, non-reversed LinearLayoutManager,
 * sets the adapter and makes the list visible.
 */
package app.news.paging

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.model2.DataCallback

class WeatherDataCallback(private val fragment: ac.news.almamlaka.ui.Fragments.WeatherFragment) : 
    DataCallback<ac.news.almamlaka.Model.WeatherModel> {
    override fun onDataReceived(data: ac.news.almamlaka.Model.WeatherModel) {
        // requireActivity throws if the fragment is no longer attached when the data arrives.
        val context = fragment.requireActivity()
        val adapter = app.home.adapters.WeatherAdapter(data, context)
        val recyclerView = fragment.recycler_weather
        recyclerView.layoutManager = LinearLayoutManager(fragment.context, LinearLayoutManager.VERTICAL, false)
        fragment.recycler_weather.adapter = adapter
        fragment.recycler_weather.visibility = View.VISIBLE
    }
}
