/*
 * Shows a category's title, a pager view and two shortcut titles for the categories that follow it
 * in a cached menu. The menu is read as JSON from default shared preferences and searched for the
 * "catid" argument. Its next two entries, wrapping to the list start, become id1 and id2. Tapping
 * either shortcut or the header row opens NewsTabsFragment for that id in MainActivity's
 * container, but only while a network connection is active. Data from NewsViewModel.loadTopFive
 * goes to a TopFiveDataCallback observer.
 */
package ac.news.almamlaka.ui.Fragments

import ac.news.almamlaka.R
import ac.news.almamlaka.application.MyApplication
import ac.news.almamlaka.ui.Activites.MainActivity
import android.content.Context
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.model.ExpandableItem
import app.home.adapters.NewsPagerAdapter
import app.news.paging.TopFiveDataCallback
import app.viewmodel.NewsViewModel
import com.gigamole.infinitecycleviewpager.HorizontalInfiniteCycleViewPager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import androidx.lifecycle.ViewModelProviders
import android.widget.Toast

class TopFiveMenuFragment : Fragment() {
    lateinit var viewPager: HorizontalInfiniteCycleViewPager
    lateinit var titleTxt: TextView
    lateinit var titleTxttwo: TextView
    lateinit var titleTxtone: TextView
    lateinit var div2: RelativeLayout
    lateinit var div1: RelativeLayout
    /**
     * Set only when catid is found in the cached menu. Otherwise reading them throws, and
     * ClickListener swallows that.
     */
    lateinit var id1: String
    lateinit var id2: String
    lateinit var titlesLinear: LinearLayout
    lateinit var pagerAdapter: NewsPagerAdapter
    lateinit var bitmaps: ArrayList<Bitmap>
    val viewModel: NewsViewModel by lazy {
        ViewModelProviders.of(this).get(NewsViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_topfive, container, false)
        val catid = arguments?.getString("catid")
        viewPager = view.findViewById(R.id.view_pager)
        titleTxt = view.findViewById(R.id.titleTxt)
        titleTxtone = view.findViewById(R.id.titleTxtone)
        titleTxttwo = view.findViewById(R.id.titleTxttwo)
        titlesLinear = view.findViewById(R.id.titlesLinear)
        div1 = view.findViewById(R.id.div1)
        div2 = view.findViewById(R.id.div2)
        try {
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            val gson = Gson()
            // An empty or missing entry makes Gson return null, so header.size throws and the
            // catch below hides the shortcuts.
            val json = prefs.getString("TopMenuArray", "")
            val type = object : TypeToken<List<ExpandableItem>>() {}.type
            val header = gson.fromJson<List<ExpandableItem>>(json, type)
            for (i in 0 until header.size) {
                if (header[i].id.toString() == catid) {
                    // Picks the two entries after i, wrapping to the start. With 5 entries, i=2
                    // gives 3 and 4, i=3 gives 4 and 0, and i=4 gives 0 and 1. A one-entry list
                    // reaches header[1] and throws into the catch.
                    if ((header.size - i) > 2) {
                        titleTxtone.text = header[i + 1].name.toString()
                        titleTxttwo.text = header[i + 2].name.toString()
                        id1 = header[i + 1].id.toString()
                        id2 = header[i + 2].id.toString()
                    } else if ((header.size - i) > 1) {
                        titleTxtone.text = header[i + 1].name.toString()
                        titleTxttwo.text = header[0].name.toString()
                        id1 = header[i + 1].id.toString()
                        id2 = header[0].id.toString()
                    } else {
                        titleTxtone.text = header[0].name.toString()
                        titleTxttwo.text = header[1].name.toString()
                        id1 = header[0].id.toString()
                        id2 = header[1].id.toString()
                    }
                }
            }
            titleTxtone.setOnClickListener(ClickListener(0, this))
            titleTxttwo.setOnClickListener(ClickListener(1, this))
        } catch (e: Exception) {
            titleTxtone.visibility = View.GONE
            titleTxttwo.visibility = View.GONE
            div1.visibility = View.GONE
            div2.visibility = View.GONE
        }

        titleTxt.text = arguments?.getString("name")
        // The header row reopens the current category itself. catid is checked for null because
        // the argument may be absent.
        titlesLinear.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // activeNetworkInfo is null when no network is active, so a null network and a
                // disconnected one both show the no-internet toast.
                val conMgr = requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val netInfo = conMgr.activeNetworkInfo
                if (netInfo != null && netInfo.isConnected) {
                    if (catid != null) {
                        (context as MainActivity).addFragmentWithBackStack(NewsTabsFragment.newInstance(catid), R.id.container, "")
                    }
                } else {
                    Toast.makeText(requireActivity(), requireActivity().resources.getString(R.string.no_internet), Toast.LENGTH_LONG).show()
                }
            }
        })
        // Data is requested only when there is a category id. loadTopFive must return non-null,
        // and the observer follows the view lifecycle.
        if (catid != null) {
            val data = viewModel.loadTopFive(requireContext(), hashMapOf("catid" to catid.toString()))!!
            data.observe(viewLifecycleOwner, TopFiveDataCallback(this))
        }
        return view
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * The locale is applied on both start and resume, each time before the superclass call.
     */
    override fun onStart() {
        MyApplication.applyLocale(requireActivity())
        super.onStart()
    }

    override fun onResume() {
        MyApplication.applyLocale(requireActivity())
        super.onResume()
    }

    // index 0 opens the category in id1, index 1 the one in id2
    class ClickListener(private val index: Int, private val fragment: TopFiveMenuFragment) : View.OnClickListener {
        override fun onClick(view: View) {
            // The empty catch swallows every failure, such as reading an uninitialized id1 or id2
            // or a host that is not MainActivity, so the tap then does nothing.
            try {
                val conMgr = fragment.requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val netInfo = conMgr.activeNetworkInfo
                if (netInfo != null && netInfo.isConnected) {
                    val id = if (index == 0) fragment.id1 else fragment.id2
                    (fragment.context as MainActivity).addFragmentWithBackStack(NewsTabsFragment.newInstance(id), R.id.container, "")
                } else {
                    Toast.makeText(fragment.requireActivity(), fragment.requireActivity().resources.getString(R.string.no_internet), Toast.LENGTH_LONG).show()
                }
            } catch (e: Exception) {
            }
        }
    }
}
