/*
 * Shows program categories as a right-to-left tab strip over a pager, with one page and one
 * custom-styled tab per category. onCreateView inflates the layout, stores the TabLayout and
 * RtlViewPager in fields, asks NewsViewModel to fetch categories and observes its LiveData. Each
 * emission builds a ProgramTabsAdapter, gives every tab an inflated title view with a background
 * picked by position, and styles tab 0 as selected. A tab listener then swaps titles between a
 * taller red selected style and a shorter white style with a position-based gray. onStart and
 * onResume reapply the locale before the framework callbacks run.
 */
package ac.news.almamlaka.ui.Fragments

import ac.news.almamlaka.R
import ac.news.almamlaka.application.MyApplication
import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.home.adapters.ProgramTabsAdapter
import app.viewmodel.NewsViewModel
import com.duolingo.open.rtlviewpager.RtlViewPager
import com.google.android.material.tabs.TabLayout
import androidx.lifecycle.ViewModelProviders

/**
 * Fragment hosting the program tabs; all view wiring happens in onCreateView, and the tabLayout
 * and viewPager fields it sets are read later by the observer and the tab listener.
 */
class ProgramsTabsFragment: Fragment() {
    /**
     * Set in onCreateView; the observer dereferences it with !!, so a layout without
     * R.id.tabLayout makes the first emission throw.
     */
    var tabLayout: TabLayout? = null
    /**
     * Created on first access, which is the fetch call in onCreateView, and scoped to this
     * fragment by ViewModelProviders.of(this), so each view recreation reuses the same instance.
     */
    private val viewModel: NewsViewModel by lazy {
        ViewModelProviders.of(this).get(NewsViewModel::class.java)
    }
    /**
     * Set in onCreateView; the observer assigns its adapter with !!, so it must be found in the
     * inflated layout.
     */
    var viewPager: RtlViewPager? = null
    /**
     * Returns the inflated root; the tab content is filled in later by the LiveData observer, not
     * during this call.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View =inflater.inflate(R.layout.fragment_tabs, container,false)
        tabLayout = view.findViewById(R.id.tabLayout)
        viewPager = view.findViewById(R.id.viewPager)
        // Right-to-left direction is set on the pager only when the layout contains it.
        if (viewPager != null) {
            viewPager!!.layoutDirection = View.LAYOUT_DIRECTION_RTL
        }
        // The tab strip is mirrored; each tab title is mirrored back below
        tabLayout?.layoutDirection = View.LAYOUT_DIRECTION_LTR
        // With LTR direction tab 0 is laid out at the left, and the 180 degree turn shows it at
        // the right edge, so positions grow from right to left on screen.
        tabLayout?.rotationY = 180f
        // Runs on every onCreateView, so each view recreation requests the categories again;
        // itemsLiveData is dereferenced with !! just below, so it must be non-null once this
        // returns.
        viewModel.fetchCategoryObservers(requireContext())
        // The view is the lifecycle owner here, so the observer stays active only while this
        // fragment's view exists.
        viewModel.itemsLiveData!!.observe(viewLifecycleOwner, Observer { serviceSetterGetter ->
            val adapter = childFragmentManager.let { activity?.let { it1 -> ProgramTabsAdapter(it1, it, serviceSetterGetter) } }
            // Because the pager is linked to tabLayout, replacing its adapter makes the TabLayout
            // rebuild its tabs from the adapter's pages, so tabCount below reflects the new data.
            viewPager!!.adapter = adapter
            val tabsCount = tabLayout!!.tabCount
            var customView: View
            var layout: LinearLayout
            var textTitle: TextView
            // Each emission rebuilds every tab view from scratch, so styling from an earlier
            // emission does not carry over.
            for (p in 0 until tabsCount) {
                val tab = tabLayout?.getTabAt(p)
                tab!!.customView = if (adapter != null) {
                    customView =
                        LayoutInflater.from(adapter.myContext).inflate(R.layout.custom_tab_layout, null)
                    // After the loop, adapter.currentView holds the view of the last tab built.
                    adapter.currentView = customView
                    textTitle = customView.findViewById(R.id.titleTexttab)
                    textTitle.rotationY = 180F
                    layout = customView.findViewById(R.id.layoutTab)
                    // adapter.categories needs at least tabsCount entries. A null or empty category
                    // list leaves the title null.
                    textTitle.text = adapter.categories[p].category?.firstOrNull()?.name
                    // Backgrounds cycle through four colors by p mod 4: 0 gives gray_color, 1
                    // gray_color_one, 2 gray_color_two and 3 gray_color_three. For example, p = 6
                    // gives gray_color_two. Only positions 0 to 39 are matched, so from position
                    // 40 on the layout keeps its inflated background.
                    if (p == 0) {
                        layout.setBackgroundColor(ContextCompat.getColor(adapter.myContext, R.color.gray_color))
                    }
                    if (p == 1) {
                        layout.setBackgroundColor(ContextCompat.getColor(adapter.myContext, R.color.gray_color_one))
                    }
                    if (p == 2) {
                        layout.setBackgroundColor(ContextCompat.getColor(adapter.myContext, R.color.gray_color_two))
                    }
                    if (p == 3) {
                        layout.setBackgroundColor(ContextCompat.getColor(adapter.myContext, R.color.gray_color_three))
                    }
                    if (p == 4) {
                        layout.setBackgroundColor(ContextCompat.getColor(adapter.myContext, R.color.gray_color))
                    }
                    if (p == 5) {
                        layout.setBackgroundColor(ContextCompat.getColor(adapter.myContext, R.color.gray_color_one))
                    }
                    if (p == 6) {
                        layout.setBackgroundColor(ContextCompat.getColor(adapter.myContext, R.color.gray_color_two))
                    }
                    if (p == 7) {
                        layout.setBackgroundColor(ContextCompat.getColor(adapter.myContext, R.color.gray_color_three))
                    }
                    if (p == 8) {
                        layout.setBackgroundColor(ContextCompat.getColor(adapter.myContext, R.color.gray_color))
                    }
                    if (p == 9) {
                        layout.setBackgroundColor(ContextCompat.getColor(adapter.myContext, R.color.gray_color_one))
                    }
                    if (p == 10) {
                        layout.setBackgroundColor(ContextCompat.getColor(adapter.myContext, R.color.gray_color_two))
                    }
                    if (p == 11) {
                        layout.setBackgroundColor(ContextCompat.getColor(adapter.myContext, R.color.gray_color_three))
                    }
                    if (p == 12) {
                        layout.setBackgroundColor(ContextCompat.getColor(adapter.myContext, R.color.gray_color))
                    }
                    if (p == 13) {
                        layout.setBackgroundColor(ContextCompat.getColor(adapter.myContext, R.color.gray_color_one))
                    }
                    if (p == 14) {
                        layout.setBackgroundColor(ContextCompat.getColor(adapter.myContext, R.color.gray_color_two))
                    }
                    if (p == 15) {
                        layout.setBackgroundColor(ContextCompat.getColor(adapter.myContext, R.color.gray_color_three))
                    }
                    if (p == 16) {
                        layout.setBackgroundColor(ContextCompat.getColor(adapter.myContext, R.color.gray_color))
                    }
                    if (p == 17) {
                        layout.setBackgroundColor(ContextCompat.getColor(adapter.myContext, R.color.gray_color_one))
                    }
                    if (p == 18) {
                        layout.setBackgroundColor(ContextCompat.getColor(adapter.myContext, R.color.gray_color_two))
                    }
                    if (p == 19) {
                        layout.setBackgroundColor(ContextCompat.getColor(adapter.myContext, R.color.gray_color_three))
                    }
                    if (p == 20) {
                        layout.setBackgroundColor(ContextCompat.getColor(adapter.myContext, R.color.gray_color))
                    }
                    if (p == 21) {
                        layout.setBackgroundColor(ContextCompat.getColor(adapter.myContext, R.color.gray_color_one))
                    }
                    if (p == 22) {
                        layout.setBackgroundColor(ContextCompat.getColor(adapter.myContext, R.color.gray_color_two))
                    }
                    if (p == 23) {
                        layout.setBackgroundColor(ContextCompat.getColor(adapter.myContext, R.color.gray_color_three))
                    }
                    if (p == 24) {
                        layout.setBackgroundColor(ContextCompat.getColor(adapter.myContext, R.color.gray_color))
                    }
                    if (p == 25) {
                        layout.setBackgroundColor(ContextCompat.getColor(adapter.myContext, R.color.gray_color_one))
                    }
                    if (p == 26) {
                        layout.setBackgroundColor(ContextCompat.getColor(adapter.myContext, R.color.gray_color_two))
                    }
                    if (p == 27) {
                        layout.setBackgroundColor(ContextCompat.getColor(adapter.myContext, R.color.gray_color_three))
                    }
                    if (p == 28) {
                        layout.setBackgroundColor(ContextCompat.getColor(adapter.myContext, R.color.gray_color))
                    }
                    if (p == 29) {
                        layout.setBackgroundColor(ContextCompat.getColor(adapter.myContext, R.color.gray_color_one))
                    }
                    if (p == 30) {
                        layout.setBackgroundColor(ContextCompat.getColor(adapter.myContext, R.color.gray_color_two))
                    }
                    if (p == 31) {
                        layout.setBackgroundColor(ContextCompat.getColor(adapter.myContext, R.color.gray_color_three))
                    }
                    if (p == 32) {
                        layout.setBackgroundColor(ContextCompat.getColor(adapter.myContext, R.color.gray_color))
                    }
                    if (p == 33) {
                        layout.setBackgroundColor(ContextCompat.getColor(adapter.myContext, R.color.gray_color_one))
                    }
                    if (p == 34) {
                        layout.setBackgroundColor(ContextCompat.getColor(adapter.myContext, R.color.gray_color_two))
                    }
                    if (p == 35) {
                        layout.setBackgroundColor(ContextCompat.getColor(adapter.myContext, R.color.gray_color_three))
                    }
                    if (p == 36) {
                        layout.setBackgroundColor(ContextCompat.getColor(adapter.myContext, R.color.gray_color))
                    }
                    if (p == 37) {
                        layout.setBackgroundColor(ContextCompat.getColor(adapter.myContext, R.color.gray_color_one))
                    }
                    if (p == 38) {
                        layout.setBackgroundColor(ContextCompat.getColor(adapter.myContext, R.color.gray_color_two))
                    }
                    if (p == 39) {
                        layout.setBackgroundColor(ContextCompat.getColor(adapter.myContext, R.color.gray_color_three))
                    }
                    // This view is the value of the if branch and becomes the tab's custom view.
                    customView
                } else null
            }
            // Returns the pager to the first page after each emission, matching the selected style
            // given to tab 0 below.
            viewPager!!.currentItem = 0
            // Show the first tab in its selected style
            val textParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, dpToPx(requireContext(),59))
            // The TabLayout's only child is its tab strip, and a depth-first findViewById on it
            // returns the first title it meets, which belongs to tab 0.
            val view1: View? = tabLayout?.getChildAt(0)
            var me: TextView? = view1?.findViewById(R.id.titleTexttab)
            me?.layoutParams = textParams
            // Repeats the lookup and finds the same tab 0 title as above.
            val view4: View? = tabLayout?.getChildAt(0)
            me = view4?.findViewById(R.id.titleTexttab)
            me?.setTextColor(resources.getColor(R.color.red_color))
            // Same lookup again; the drawable replaces any background color on the title.
            val view8: View? = tabLayout?.getChildAt(0)
            me = view8?.findViewById(R.id.titleTexttab)
            me?.setBackgroundResource(R.drawable.selected_tab_viewpager)
        })
        // This runs after observe is registered. The observer fires only once the view has
        // started, so the tabs are linked to the pager by then.
        tabLayout?.setupWithViewPager(viewPager)
        // Handles tab changes after the first emission; the first tab's selected look comes from
        // the observer code above, not from this listener.
        tabLayout?.setOnTabSelectedListener(object  : TabLayout.OnTabSelectedListener {
            // Reselecting a tab leaves its style as it is.
            override fun onTabReselected(tab: TabLayout.Tab) {

            }
            // Gives the title the unselected look: 50 dp tall and white text. Its background is
            // then reset by position, or cleared from position 24 on.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                // At density 1.5, 50 dp is 75 px.
                val layoutParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, dpToPx(requireContext(),50))
                tab.customView?.findViewById<TextView>(R.id.titleTexttab)?.layoutParams = layoutParams
                tab.customView?.findViewById<TextView>(R.id.titleTexttab)
                    ?.setTextColor(resources.getColor(R.color.white))
                tab.customView?.findViewById<TextView>(R.id.titleTexttab)?.layoutParams = layoutParams
                tab.customView?.findViewById<TextView>(R.id.titleTexttab)
                    ?.setTextColor(resources.getColor(R.color.white))
                // Positions 0 to 23 are matched. From position 24 on, the title drops the selected
                // drawable and shows its layout's background.
                if (tab.position > 23) {
                    tab.customView?.findViewById<TextView>(R.id.titleTexttab)?.background = null
                }
                // Restores the title background with the same four-color cycle as the tab layouts,
                // by position mod 4. For example, position 5 gets gray_color_one. Setting a color
                // replaces the selected drawable.
                if (tab.position == 0) {
                    tab.customView?.findViewById<TextView>(R.id.titleTexttab)
                        ?.setBackgroundColor(resources.getColor(R.color.gray_color))
                }
                if (tab.position == 1) {
                    tab.customView?.findViewById<TextView>(R.id.titleTexttab)
                        ?.setBackgroundColor(resources.getColor(R.color.gray_color_one))
                }
                if (tab.position == 2) {
                    tab.customView?.findViewById<TextView>(R.id.titleTexttab)
                        ?.setBackgroundColor(resources.getColor(R.color.gray_color_two))
                }
                if (tab.position == 3) {
                    tab.customView?.findViewById<TextView>(R.id.titleTexttab)
                        ?.setBackgroundColor(resources.getColor(R.color.gray_color_three))
                }
                if (tab.position == 4) {
                    tab.customView?.findViewById<TextView>(R.id.titleTexttab)
                        ?.setBackgroundColor(resources.getColor(R.color.gray_color))
                }
                if (tab.position == 5) {
                    tab.customView?.findViewById<TextView>(R.id.titleTexttab)
                        ?.setBackgroundColor(resources.getColor(R.color.gray_color_one))
                }
                if (tab.position == 6) {
                    tab.customView?.findViewById<TextView>(R.id.titleTexttab)
                        ?.setBackgroundColor(resources.getColor(R.color.gray_color_two))
                }
                if (tab.position == 7) {
                    tab.customView?.findViewById<TextView>(R.id.titleTexttab)
                        ?.setBackgroundColor(resources.getColor(R.color.gray_color_three))
                }
                if (tab.position == 8) {
                    tab.customView?.findViewById<TextView>(R.id.titleTexttab)
                        ?.setBackgroundColor(resources.getColor(R.color.gray_color))
                }
                if (tab.position == 9) {
                    tab.customView?.findViewById<TextView>(R.id.titleTexttab)
                        ?.setBackgroundColor(resources.getColor(R.color.gray_color_one))
                }
                if (tab.position == 10) {
                    tab.customView?.findViewById<TextView>(R.id.titleTexttab)
                        ?.setBackgroundColor(resources.getColor(R.color.gray_color_two))
                }
                if (tab.position == 11) {
                    tab.customView?.findViewById<TextView>(R.id.titleTexttab)
                        ?.setBackgroundColor(resources.getColor(R.color.gray_color_three))
                }
                if (tab.position == 12) {
                    tab.customView?.findViewById<TextView>(R.id.titleTexttab)
                        ?.setBackgroundColor(resources.getColor(R.color.gray_color))
                }
                if (tab.position == 13) {
                    tab.customView?.findViewById<TextView>(R.id.titleTexttab)
                        ?.setBackgroundColor(resources.getColor(R.color.gray_color_one))
                }
                if (tab.position == 14) {
                    tab.customView?.findViewById<TextView>(R.id.titleTexttab)
                        ?.setBackgroundColor(resources.getColor(R.color.gray_color_two))
                }
                if (tab.position == 15) {
                    tab.customView?.findViewById<TextView>(R.id.titleTexttab)
                        ?.setBackgroundColor(resources.getColor(R.color.gray_color_three))
                }
                if (tab.position == 16) {
                    tab.customView?.findViewById<TextView>(R.id.titleTexttab)
                        ?.setBackgroundColor(resources.getColor(R.color.gray_color))
                }
                if (tab.position == 17) {
                    tab.customView?.findViewById<TextView>(R.id.titleTexttab)
                        ?.setBackgroundColor(resources.getColor(R.color.gray_color_one))
                }
                if (tab.position == 18) {
                    tab.customView?.findViewById<TextView>(R.id.titleTexttab)
                        ?.setBackgroundColor(resources.getColor(R.color.gray_color_two))
                }
                if (tab.position == 19) {
                    tab.customView?.findViewById<TextView>(R.id.titleTexttab)
                        ?.setBackgroundColor(resources.getColor(R.color.gray_color_three))
                }
                if (tab.position == 20) {
                    tab.customView?.findViewById<TextView>(R.id.titleTexttab)
                        ?.setBackgroundColor(resources.getColor(R.color.gray_color))
                }
                if (tab.position == 21) {
                    tab.customView?.findViewById<TextView>(R.id.titleTexttab)
                        ?.setBackgroundColor(resources.getColor(R.color.gray_color_one))
                }
                if (tab.position == 22) {
                    tab.customView?.findViewById<TextView>(R.id.titleTexttab)
                        ?.setBackgroundColor(resources.getColor(R.color.gray_color_two))
                }
                if (tab.position == 23) {
                    tab.customView?.findViewById<TextView>(R.id.titleTexttab)
                        ?.setBackgroundColor(resources.getColor(R.color.gray_color_three))
                }
            }

            // Applies the same selected look as the observer gives tab 0: 59 dp tall, red text and
            // the selected_tab_viewpager drawable. A tab whose custom view is null is left
            // untouched.
            override fun onTabSelected(tab: TabLayout.Tab) {
                val layoutParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, dpToPx(requireContext(),59))
                tab.customView?.findViewById<TextView>(R.id.titleTexttab)?.layoutParams = layoutParams

                tab.customView?.findViewById<TextView>(R.id.titleTexttab)
                    ?.setTextColor(resources.getColor(R.color.red_color))

                tab.customView?.findViewById<TextView>(R.id.titleTexttab)
                    ?.setBackgroundResource(R.drawable.selected_tab_viewpager)
            }
        })
        return view
    }

    /**
     * Adds no behavior beyond the default pause handling.
     */
    override fun onPause() {
        super.onPause()
    }

    /**
     * The locale is applied before super.onStart on every start; requireActivity throws if the
     * fragment is not attached.
     */
    override fun onStart() {
        MyApplication.applyLocale(requireActivity())
        super.onStart()
    }

    /**
     * Applies the locale again before resuming, so it is set even when the fragment resumes
     * without a new start.
     */
    override fun onResume() {
        MyApplication.applyLocale(requireActivity())
        super.onResume()
    }

    /**
     * applyDimension multiplies dp by the display density, and toInt truncates toward zero. For
     * example, 59 dp at density 1.5 is 88.5, giving 88 px.
     */
    fun dpToPx(context: Context, dp: Int): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            context.resources.displayMetrics
        ).toInt()
    }
}
