package app.news.paging

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.model2.DataCallback

class WeatherDataCallback<T>(private val fragment: ac.news.almamlaka.ui.Fragments.WeatherFragment) : 
    DataCallback<ac.news.almamlaka.Model.WeatherModel> {
    /**
     * The layout manager is set before the adapter, and the list becomes visible only once data
     * has been bound.
     */
    override fun onDataReceived(data: ac.news.almamlaka.Model.WeatherModel) {
        // requireActivity() throws IllegalStateException if the fragment is no longer attached
        // when data arrives.
        val context = fragment.requireActivity()
        val adapter = app.home.adapters.WeatherAdapter(data, context)
        val recyclerView = fragment.getRecyclerView()
        recyclerView.layoutManager = LinearLayoutManager(fragment.context, LinearLayoutManager.VERTICAL, false)
        fragment.getRecyclerView().adapter = adapter
        fragment.getRecyclerView().visibility = View.VISIBLE
    }
}
