/*
 * Shows a category's video list with an ad image. On view creation it reads the category id from
 * the arguments, starts an ad lookup through NewsViewModel that ProgramImageObserver watches, and
 * queues a first-page request to v2/videos/list that ProgramCallback handles. The companion
 * setUpAdapter builds the list adapter from itemsCellsArray and adImageUrl, so both must be filled
 * before it is called.
 */
package ac.news.almamlaka.ui.Fragments

import ac.news.almamlaka.R
import ac.news.almamlaka.application.MyApplication
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.model.VideoModel
import app.home.adapters.ProgramAdapter
import app.news.paging.ProgramCallback
import app.news.paging.ProgramImageObserver
import app.viewmodel.NewsViewModel
import app.api.ApiService
import app.api.ApiClient
import androidx.lifecycle.ViewModelProviders

class ProgramPagingFragment : Fragment() {
    lateinit var recyclerNews: RecyclerView
    lateinit var items: Array<VideoModel>
    lateinit var itemsCellsArray: ArrayList<VideoModel?>
    lateinit var adapterLinear: ProgramAdapter
    lateinit var layoutManager: RecyclerView.LayoutManager
    /**
     * Reset to 1 in onCreateView, so each recreated view asks for the first page again.
     */
    var currentPage = 1
    var catId="-1"
    var adImageUrl=""
    val viewModel: NewsViewModel by lazy {
        ViewModelProviders.of(this).get(NewsViewModel::class.java)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_program_paging, container, false)
        recyclerNews=view.findViewById(R.id.recyclerNews)
        adImageUrl=""
        currentPage=1
        // The "catID" argument must be present, since a missing value makes the cast to String
        // throw.
        catId = arguments?.getString("catID") as String
        // loadAd must return a non-null LiveData or the !! throws. The observer is bound to
        // viewLifecycleOwner, so it is removed when the view is destroyed, not the fragment.
        val data=viewModel.loadAd(requireContext(),  hashMapOf("id" to catId,"type" to "program" ))!!
        data.observe(viewLifecycleOwner, ProgramImageObserver(this))
        ApiClient.createRetrofit().create(ApiService::class.java).fetch("v2/videos/list",
                hashMapOf("page" to currentPage.toString(),"id" to catId)
        ).enqueue(ProgramCallback(this))
        return view
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStart() {
        MyApplication.applyLocale(requireActivity())
        super.onStart()
    }

    override fun onResume() {
        MyApplication.applyLocale(requireActivity())
        super.onResume()
    }

    companion object {
        fun setUpAdapter(fragment: ProgramPagingFragment) {
            // Shuffles the list in place, so the shown order differs from the fetched order and
            // changes on every call. recyclerNews must already be initialized.
            fragment.itemsCellsArray.shuffle()
            fragment.adapterLinear = ProgramAdapter(fragment.activity, fragment.itemsCellsArray, fragment.adImageUrl)
            fragment.adapterLinear.notifyDataSetChanged()
            fragment.recyclerNews.adapter = fragment.adapterLinear
        }
    }
}
