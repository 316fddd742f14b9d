/*
 * Shows news categories as a mirrored tab strip above a right-to-left pager, inside a fragment
 * created with an "id" argument. onCreateView sets up the views and registers an observer on the
 * categories from NewsViewModel. Each delivery copies the categories into itemsCellsArray, inserts
 * one fixed extra item, gives the pager a new ServiceTabsAdapter and gives every tab a custom view
 * tinted by its position. The "id" argument then picks the starting tab, and the tab listener
 * restyles tabs as the user selects them.
 */
package ac.news.almamlaka.ui.Fragments

import ac.news.almamlaka.application.MyApplication
import ac.news.almamlaka.R
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import app.home.adapters.ServiceTabsAdapter
import app.model.ExpandableItem
import app.viewmodel.NewsViewModel
import com.duolingo.open.rtlviewpager.RtlViewPager
import com.google.android.material.tabs.TabLayout
import androidx.lifecycle.ViewModelProviders

class NewsTabsFragment : Fragment() {

/**
 * Created on first use, which is in onCreateView. It is obtained through ViewModelProviders for
 * this fragment, so it is tied to this fragment rather than to the activity.
 */
private val viewModel: NewsViewModel by lazy {
    ViewModelProviders.of(this).get(NewsViewModel::class.java)
}

    /**
     * Holds the last array the observer delivered. Because it is lateinit, reading it before the
     * first delivery throws.
     */
    lateinit var serviceSetterGetterArray: Array<ExpandableItem>
    var tabLayout: TabLayout? = null
    var viewPager: RtlViewPager? = null
    /**
     * The pager's items: the delivered categories plus the inserted extra item. The list is
     * rebuilt from scratch on every delivery, so repeated deliveries never add a second extra
     * item.
     */
    lateinit var itemsCellsArray:ArrayList<ExpandableItem>
    /**
     * The "id" argument as read in onCreateView. It is compared as a string with item ids to
     * choose the first tab. The values "-1" and "19" instead mean starting on tab 0 with the
     * highlighted look.
     */
    var tabId: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_tabs, container, false)
        // Read again on each view creation. newInstance always stores this key, but the later
        // `tabId!!` throws if the fragment was built some other way without it.
        tabId = arguments?.getString("id")
        tabLayout = view.findViewById(R.id.tabLayout)
        viewPager = view.findViewById(R.id.viewPager)
        // The pager runs right to left. The strip is forced left to right and then mirrored with
        // rotationY 180, so tab 0 is drawn at the right edge, like the pager's first page. Each
        // title is later turned back by 180 degrees so its text does not read mirrored.
        viewPager?.setLayoutDirection(View.LAYOUT_DIRECTION_RTL)
        tabLayout?.setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_LTR)
        tabLayout?.setRotationY(180F)
        // The `!!` throws if loadCategories returns null. The view is the lifecycle owner, so an
        // answer that arrives after the view is gone is not delivered.
        viewModel.loadCategories(requireContext())!!.observe(viewLifecycleOwner, object :
            Observer<Array<ExpandableItem>> {
            // Runs on each delivery of categories and rebuilds the list, the adapter and every tab
            // view. A second delivery therefore replaces everything the first one built.
            @SuppressLint("ResourceAsColor", "SetTextI18n")
            override fun onChanged(serviceSetterGetter:  Array<ExpandableItem>) {
                itemsCellsArray = ArrayList<ExpandableItem>()
                serviceSetterGetterArray = serviceSetterGetter
                for (i in serviceSetterGetterArray.indices) {
                    itemsCellsArray.add(serviceSetterGetter[i])
                }
                // This item does not come from the delivered categories. Its id -10 is what a
                // tabId of "-10" matches in the selection loop below, and its name becomes that
                // tab's title.
                val expandableItem:ExpandableItem = ExpandableItem()
                expandableItem.id =-10
                expandableItem.name ="فيديوهات رقمية"

                // With fewer than two categories the extra item goes last. Every later category
                // shifts right by one: the category emitted at index 2 becomes tab 3.
                itemsCellsArray.add(minOf(2, itemsCellsArray.size),expandableItem)
                val fragmentManager: FragmentManager? = childFragmentManager
                var adapter: ServiceTabsAdapter? = null

                // If activity is null the adapter stays null. The pager is then left without an
                // adapter, and every tab's custom view is set to null.
                fragmentManager?.let { manager ->
                    activity?.let {
                        adapter = ServiceTabsAdapter(
                            it,
                            manager,
                            itemsCellsArray!!
                        )
                    }
                }

                // Assigning the adapter after setupWithViewPager has bound the strip is what makes
                // the strip create one tab per page. The tab loop below depends on this order.
                viewPager!!.adapter = adapter

                // Tabs are built from the pager adapter through setupWithViewPager, so tab i
                // matches itemsCellsArray[i] and config.serviceSetterGetter[i].
                for (i in 0 until tabLayout!!.tabCount) {
                    // The `!!` holds because the loop only asks for indices below tabCount.
                    val tab = tabLayout!!.getTabAt(i)!!
                    var customView: View? = null
                    // Inflate the custom tab view and tint it by position
                    adapter?.let { config ->
                        val layoutInflater = LayoutInflater.from(config.myContext)
                        // A fresh view is inflated for every tab with no parent, so each tab owns
                        // its own title and background views.
                        config.v = layoutInflater.inflate(R.layout.custom_tab_layout, null)
                        // The whole strip is mirrored, so this second 180-degree turn makes the
                        // title read normally again.
                        val tabCount = config.v.findViewById<TextView>(R.id.titleTexttab)
                        tabCount.rotationY = 180f;
                        val layoutTab = config.v.findViewById<LinearLayout>(R.id.layoutTab)
                        val service = config.serviceSetterGetter[i]
                        // A null item or a null name becomes the text "null" through toString.
                        tabCount.text = service?.name.toString()
                        // Shades repeat every four positions. i % 4 of 0, 1, 2 and 3 gives
                        // gray_color, gray_color_one, gray_color_two and gray_color_three, so tab
                        // 9 gets gray_color_one. Tabs from index 24 on match no branch and keep
                        // the layout's own background.
                        if (i == 0) {
                            layoutTab.setBackgroundColor(config.myContext.resources.getColor(R.color.gray_color))
                        }
                        if (i == 1) {
                            layoutTab.setBackgroundColor(config.myContext.resources.getColor(R.color.gray_color_one))
                        }
                        if (i == 2) {
                            layoutTab.setBackgroundColor(config.myContext.resources.getColor(R.color.gray_color_two))
                        }
                        if (i == 3) {
                            layoutTab.setBackgroundColor(config.myContext.resources.getColor(R.color.gray_color_three))
                        }
                        if (i == 4) {
                            layoutTab.setBackgroundColor(config.myContext.resources.getColor(R.color.gray_color))
                        }
                        if (i == 5) {
                            layoutTab.setBackgroundColor(config.myContext.resources.getColor(R.color.gray_color_one))
                        }
                        if (i == 6) {
                            layoutTab.setBackgroundColor(config.myContext.resources.getColor(R.color.gray_color_two))
                        }
                        if (i == 7) {
                            layoutTab.setBackgroundColor(config.myContext.resources.getColor(R.color.gray_color_three))
                        }
                        if (i == 8) {
                            layoutTab.setBackgroundColor(config.myContext.resources.getColor(R.color.gray_color))
                        }
                        if (i == 9) {
                            layoutTab.setBackgroundColor(config.myContext.resources.getColor(R.color.gray_color_one))
                        }
                        if (i == 10) {
                            layoutTab.setBackgroundColor(config.myContext.resources.getColor(R.color.gray_color_two))
                        }
                        if (i == 11) {
                            layoutTab.setBackgroundColor(config.myContext.resources.getColor(R.color.gray_color_three))
                        }
                        if (i == 12) {
                            layoutTab.setBackgroundColor(config.myContext.resources.getColor(R.color.gray_color))
                        }
                        if (i == 13) {
                            layoutTab.setBackgroundColor(config.myContext.resources.getColor(R.color.gray_color_one))
                        }
                        if (i == 14) {
                            layoutTab.setBackgroundColor(config.myContext.resources.getColor(R.color.gray_color_two))
                        }
                        if (i == 15) {
                            layoutTab.setBackgroundColor(config.myContext.resources.getColor(R.color.gray_color_three))
                        }
                        if (i == 16) {
                            layoutTab.setBackgroundColor(config.myContext.resources.getColor(R.color.gray_color))
                        }
                        if (i == 17) {
                            layoutTab.setBackgroundColor(config.myContext.resources.getColor(R.color.gray_color_one))
                        }
                        if (i == 18) {
                            layoutTab.setBackgroundColor(config.myContext.resources.getColor(R.color.gray_color_two))
                        }
                        if (i == 19) {
                            layoutTab.setBackgroundColor(config.myContext.resources.getColor(R.color.gray_color_three))
                        }
                        if (i == 20) {
                            layoutTab.setBackgroundColor(config.myContext.resources.getColor(R.color.gray_color))
                        }
                        if (i == 21) {
                            layoutTab.setBackgroundColor(config.myContext.resources.getColor(R.color.gray_color_one))
                        }
                        if (i == 22) {
                            layoutTab.setBackgroundColor(config.myContext.resources.getColor(R.color.gray_color_two))
                        }
                        if (i == 23) {
                            layoutTab.setBackgroundColor(config.myContext.resources.getColor(R.color.gray_color_three))
                        }
                        customView = config.v
                    }
                    // Set even when null, which leaves the tab without a custom view.
                    tab.setCustomView(customView);
                }
                // Any id other than "-1" and "19" is looked up among the items. Those two values
                // fall through to tab 0 with the highlighted look. The `!!` throws if the "id"
                // argument was missing.
                if (tabId!! !="-1" && tabId!!!="19") {
                    // Worked example: categories with ids 3, 5 and 7 become 3, 5, -10, 7 after the
                    // insertion, so tabId "7" matches index 3. With no match the pager stays on
                    // its current page and no tab is selected here.
                    for (i in 0 until itemsCellsArray!!.size) {
                        val s = tabId.toString()
                        if (s == itemsCellsArray?.get(i)?.id.toString()) {
                            // Every matching index is applied in turn. With duplicate ids the last
                            // match wins for the pager, and its delayed select also runs last.
                            viewPager!!.currentItem = i
                            // Selecting the tab through the strip fires onTabSelected for it,
                            // which applies the 50 dp, white-text, tinted look. The no-argument
                            // Handler posts back to the looper of the thread running this
                            // callback.
                            Handler().postDelayed({ tabLayout?.getTabAt(i)?.select() }, 200)
                        }
                    }
                } else {
                    // No onTabSelected fires here, so tab 0 is styled by hand. It gets the same 59
                    // dp, red-text, selected-drawable look that onTabReselected uses.
                    viewPager!!.currentItem = 0
                    val params = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        dpToPx(requireContext(),59)
                    )
                    // A TabLayout's first child is its inner strip of tab views, and findViewById
                    // returns the first titleTexttab under it, which belongs to tab 0. If nothing
                    // is found, the safe calls skip each of the three styling steps.
                    tabLayout?.getChildAt(0)?.findViewById<TextView>(R.id.titleTexttab)?.layoutParams =
                        params
                    tabLayout?.getChildAt(0)?.findViewById<TextView>(R.id.titleTexttab)
                        ?.setTextColor(resources.getColor(R.color.red_color))

                    tabLayout?.getChildAt(0)?.findViewById<TextView>(R.id.titleTexttab)
                        ?.setBackgroundResource(R.drawable.selected_tab_viewpager)
                }
            }

        })

        // Bound here, while the pager still has no adapter. When the observer later assigns one,
        // the strip builds its tabs from it. From then on, tab taps move the pager and swipes move
        // the selected tab.
        tabLayout?.setupWithViewPager(viewPager)

        // Only the selected and reselected cases change a tab's look. Nothing resets a tab when it
        // loses selection, so a tab keeps whatever look its last selection or reselection gave it.
        tabLayout?.setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {

                // Selected tabs get 50 dp here, while reselected or initially highlighted tabs get
                // 59 dp. The two states therefore differ in height as well as colour.
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    dpToPx(requireContext(),50)
                )
                tab.customView?.findViewById<TextView>(R.id.titleTexttab)?.layoutParams =
                    params
                tab.customView?.findViewById<TextView>(R.id.titleTexttab)
                    ?.setTextColor(resources.getColor(R.color.white))

                // Uses the same four-step cycle as the initial tinting, but colours the title
                // TextView rather than layoutTab. From position 24 on, only the height and text
                // colour change. For example, position 14 gives 14 % 4 = 2 and gets
                // gray_color_two.
                if (tab.position == 0) {
                    tab.customView?.findViewById<TextView>(R.id.titleTexttab)
                        ?.setBackgroundColor(resources.getColor(R.color.gray_color))
                }
                if (tab.position == 1) {
                    tab.customView?.findViewById<TextView>(R.id.titleTexttab)?.setBackgroundColor((resources.getColor(R.color.gray_color_one)))
                }
                if (tab.position == 2) {
                    tab.customView?.findViewById<TextView>(R.id.titleTexttab)?.setBackgroundColor((resources.getColor(R.color.gray_color_two)))
                }
                if (tab.position == 3) {
                    tab.customView?.findViewById<TextView>(R.id.titleTexttab)
                        ?.setBackgroundColor((resources.getColor(R.color.gray_color_three)))
                }
                if (tab.position == 4) {
                    tab.customView?.findViewById<TextView>(R.id.titleTexttab)
                        ?.setBackgroundColor((resources.getColor(R.color.gray_color)))
                }
                if (tab.position == 5) {
                    tab.customView?.findViewById<TextView>(R.id.titleTexttab)?.setBackgroundColor(
                        (resources.getColor(
                            R.color.gray_color_one
                        ))
                    )
                }
                if (tab.position == 6) {
                    tab.customView?.findViewById<TextView>(R.id.titleTexttab)?.setBackgroundColor(
                        (resources.getColor(
                            R.color.gray_color_two
                        ))
                    )
                }
                if (tab.position == 7) {
                    tab.customView?.findViewById<TextView>(R.id.titleTexttab)?.setBackgroundColor(
                        (resources.getColor(
                            R.color.gray_color_three
                        ))
                    )
                }
                if (tab.position == 8) {
                    tab.customView?.findViewById<TextView>(R.id.titleTexttab)
                        ?.setBackgroundColor(resources.getColor(R.color.gray_color))
                }
                if (tab.position == 9) {
                    tab.customView?.findViewById<TextView>(R.id.titleTexttab)?.setBackgroundColor(
                        (resources.getColor(
                            R.color.gray_color_one
                        ))
                    )
                }
                if (tab.position == 10) {
                    tab.customView?.findViewById<TextView>(R.id.titleTexttab)?.setBackgroundColor(
                        (resources.getColor(
                            R.color.gray_color_two
                        ))
                    )
                }
                if (tab.position == 11) {
                    tab.customView?.findViewById<TextView>(R.id.titleTexttab)?.setBackgroundColor(
                        (resources.getColor(
                            R.color.gray_color_three
                        ))
                    )
                }
                if (tab.position == 12) {
                    tab.customView?.findViewById<TextView>(R.id.titleTexttab)
                        ?.setBackgroundColor(resources.getColor(R.color.gray_color))
                }
                if (tab.position == 13) {
                    tab.customView?.findViewById<TextView>(R.id.titleTexttab)?.setBackgroundColor(
                        (resources.getColor(
                            R.color.gray_color_one
                        ))
                    )
                }
                if (tab.position == 14) {
                    tab.customView?.findViewById<TextView>(R.id.titleTexttab)?.setBackgroundColor(
                        (resources.getColor(
                            R.color.gray_color_two
                        ))
                    )
                }
                if (tab.position == 15) {
                    tab.customView?.findViewById<TextView>(R.id.titleTexttab)?.setBackgroundColor(
                        (resources.getColor(
                            R.color.gray_color_three
                        ))
                    )
                }
                if (tab.position == 16) {
                    tab.customView?.findViewById<TextView>(R.id.titleTexttab)
                        ?.setBackgroundColor(resources.getColor(R.color.gray_color))
                }
                if (tab.position == 17) {
                    tab.customView?.findViewById<TextView>(R.id.titleTexttab)?.setBackgroundColor(
                        (resources.getColor(
                            R.color.gray_color_one
                        ))
                    )
                }
                if (tab.position == 18) {
                    tab.customView?.findViewById<TextView>(R.id.titleTexttab)?.setBackgroundColor(
                        (resources.getColor(
                            R.color.gray_color_two
                        ))
                    )
                }
                if (tab.position == 19) {
                    tab.customView?.findViewById<TextView>(R.id.titleTexttab)?.setBackgroundColor(
                        (resources.getColor(
                            R.color.gray_color_three
                        ))
                    )
                }
                if (tab.position == 20) {
                    tab.customView?.findViewById<TextView>(R.id.titleTexttab)
                        ?.setBackgroundColor(resources.getColor(R.color.gray_color))
                }
                if (tab.position == 21) {
                    tab.customView?.findViewById<TextView>(R.id.titleTexttab)?.setBackgroundColor(
                        (resources.getColor(
                            R.color.gray_color_one
                        ))
                    )
                }
                if (tab.position == 22) {
                    tab.customView?.findViewById<TextView>(R.id.titleTexttab)?.setBackgroundColor(
                        (resources.getColor(
                            R.color.gray_color_two
                        ))
                    )
                }
                if (tab.position == 23) {
                    tab.customView?.findViewById<TextView>(R.id.titleTexttab)?.setBackgroundColor(
                        (resources.getColor(
                            R.color.gray_color_three
                        ))
                    )
                }
            }

            // Tapping the tab that is already selected gives it the highlighted look: 59 dp, red
            // text and the selected drawable. Selecting another tab later does not undo this,
            // because onTabUnselected is empty.
            override fun onTabReselected(tab: TabLayout.Tab) {

                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    dpToPx(requireContext(),59)
                )
                tab.customView?.findViewById<TextView>(R.id.titleTexttab)?.layoutParams =
                    params
                tab.customView?.findViewById<TextView>(R.id.titleTexttab)
                    ?.setTextColor(resources.getColor(R.color.red_color))
                tab.customView?.findViewById<TextView>(R.id.titleTexttab)
                    ?.setBackgroundResource(R.drawable.selected_tab_viewpager)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }
        })

        return view
    }

    /**
     * Only forwards to the superclass.
     */
    override fun onPause() {
        super.onPause()
    }
    /**
     * The locale is applied on every start and again on every resume, each time before the
     * superclass call.
     */
    override fun onStart() {
        MyApplication.applyLocale(requireActivity())
        super.onStart();
    }

    override fun onResume() {
        MyApplication.applyLocale(requireActivity())
        super.onResume();
    }

    /**
     * Converts density-independent pixels using the context's display metrics, then truncates
     * toward zero. At density 2.75, 59 dp is 162.25 px and becomes 162, and 50 dp is 137.5 px and
     * becomes 137.
     */
    fun dpToPx(c: Context , dp: Int): Int {
        val r = c.resources
        val px = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            r.displayMetrics
        ).toInt()
        return px
    }

    /** Hands this fragment to TabSelectRunnable. */
    class TabsListener(val fragment: NewsTabsFragment)

    companion object {

        /**
         * Stores the id under the "id" key that onCreateView reads. "-1" or "19" opens on tab 0
         * highlighted. Any other value selects the item whose id prints as the same string, and
         * "-10" selects the inserted item.
         */
        fun newInstance(id: String): NewsTabsFragment {
            val f = NewsTabsFragment()
            val args = Bundle()
            args.putString("id", id)
            f.arguments = args
            return f
        }
    }
}
