/*
 * Shows breaking news in a vertical cycling pager that is refilled whenever the data changes.
 * While creating the view, it sends a request to the "v2/breakingnews" endpoint with no query
 * parameters and hands the response callback the shared repository. It then points the view
 * model's extras LiveData at the repository's breakingNews and observes it for the lifetime of the
 * view. On pause and stop, the app locale is applied again to the hosting activity.
 */
package ac.news.almamlaka.ui.Fragments

import ac.news.almamlaka.application.MyApplication
import ac.news.almamlaka.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.api.ApiService
import app.api.ApiClient
import app.home.adapters.ArticlePagerAdapter
import app.model.ArticleInfo
import app.viewmodel.NewsViewModel
import app.weather.callback.BreakingNewsCallback
import com.gigamole.infinitecycleviewpager.VerticalInfiniteCycleViewPager
import androidx.lifecycle.ViewModelProviders

class UragentFragment : Fragment() {

    /**
     * Created on first access and scoped to this fragment through ViewModelProviders.of(this), so
     * it survives configuration changes of this fragment.
     */
    private val viewModel: NewsViewModel by lazy {
        ViewModelProviders.of(this).get(NewsViewModel::class.java)
    }

    /**
     * Assigned in onCreateView; reading it before then throws.
     */
    lateinit var view_pagerVir: VerticalInfiniteCycleViewPager

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_urgent, container, false)
        view_pagerVir = view.findViewById(R.id.view_pagerVir)

        // fails early when the fragment is not attached
        requireContext()
        val params = HashMap<String, String>()
        val call =
            ApiClient.createRetrofit().create(ApiService::class.java).fetch("v2/breakingnews", params)
        // Inside run, this is the repository, so both the callback argument and breakingNews refer
        // to it.
        viewModel.repository.run {
            call.enqueue(BreakingNewsCallback(this))
            viewModel.extrasLiveData = breakingNews
            // The non-null assertion throws if the repository's breakingNews is null.
            viewModel.extrasLiveData!!.observe(viewLifecycleOwner, object : Observer<Array<ArticleInfo>> {
                override fun onChanged(breakingNews: Array<ArticleInfo>?) {
                    // Each emission builds a new adapter and replaces the old one; the possibly
                    // null array is passed as is.
                    view_pagerVir.adapter = ArticlePagerAdapter(this@UragentFragment.requireContext(), breakingNews)
                }
            })
        }

        return view
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onPause() {
        // Runs before super.onPause so the locale is set while the activity is still available.
        MyApplication.applyLocale(requireActivity())
        super.onPause()
    }

    override fun onStop() {
        MyApplication.applyLocale(requireActivity())
        super.onStop()
    }


}
