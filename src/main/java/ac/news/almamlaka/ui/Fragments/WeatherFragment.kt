/*
 * Loads weather data for a list and observes it for the lifetime of the fragment's view. While
 * creating the view, it requests the "v2/weather" endpoint with an empty parameter map and
 * enqueues it with a callback that receives the repository. It then binds the view model's weather
 * LiveData to the repository's weather and registers a WeatherDataCallback built with this
 * fragment as the observer. On pause and stop, the app locale is applied again.
 */
package ac.news.almamlaka.ui.Fragments

import ac.news.almamlaka.application.MyApplication
import ac.news.almamlaka.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiService
import app.api.ApiClient
import app.news.paging.WeatherDataCallback
import app.viewmodel.NewsViewModel
import app.weather.callback.WeatherCallback
import androidx.lifecycle.ViewModelProviders

class WeatherFragment : Fragment() {
    private val viewModel: NewsViewModel by lazy {
        ViewModelProviders.of(this).get(NewsViewModel::class.java)
    }
    /**
     * Public and lateinit, so it can be reached outside this class but is usable only after
     * onCreateView.
     */
    lateinit var recycler_weather: RecyclerView

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_weather, container, false)
        recycler_weather = view.findViewById(R.id.recycler_weather)



        HashMap<String, String>()
        // fails early when the fragment is not attached
        requireContext()
        val call =
            ApiClient.createRetrofit().create(ApiService::class.java).fetch("v2/weather", HashMap<String, String>())

        // Inside run, this is the repository, so the callback and weather refer to it.
        viewModel.repository.run {
            call.enqueue(WeatherCallback(this))
            viewModel.weatherLiveData = weather
            // The non-null assertion throws if the repository's weather is null; the observer is
            // tied to the view's lifecycle.
            viewModel.weatherLiveData!!.observe(viewLifecycleOwner, WeatherDataCallback(this@WeatherFragment))
        }

        return view
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onPause() {
        // Applied before super.onPause while requireActivity still succeeds.
        MyApplication.applyLocale(requireActivity())
        super.onPause()
    }

    override fun onStop() {
        MyApplication.applyLocale(requireActivity())
        super.onStop()
    }
}
