/*
 * Builds the side menus each time the top-menu item array changes. The upper drawer fragment gets
 * a list made of the received items plus two entries added here, the drawer's minimum margin is
 * set to zero, and the two menu buttons and a DrawerStateListener are wired up. The received array
 * is also saved as JSON in the default shared preferences, and the first two items label the quick
 * title buttons. Listeners are added on every change, so repeated emissions each add another
 * DrawerStateListener.
 */
package app.main

import ac.news.almamlaka.R
import ac.news.almamlaka.Utility.CustomTextView
import ac.news.almamlaka.ui.Activites.MainActivity
import ac.news.almamlaka.ui.Fragments.BottomSideMenuFragment
import ac.news.almamlaka.ui.Fragments.UpSideMenuFragment
import android.preference.PreferenceManager
import android.view.View
import android.widget.RelativeLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.home.adapters.TopMenuAdapter
import app.model.ExpandableItem
import app.news.paging.UpSideMenuCallback
import com.google.gson.Gson
import unnamed.MenuClickListener
import unnamed.TitleClickListener

// Setup side menus and fragments
class SideMenuSetup(val activity: MainActivity): Observer<Array<ExpandableItem>> {
    override fun onChanged(value: Array<ExpandableItem>) {
        // A scrim color of 0 is fully transparent, so content behind an open drawer is not dimmed.
        activity.findViewById<DrawerLayout>(R.id.drawer_layout).setScrimColor(0)
        // init side menu
        val upSideMenuFragment = activity.supportFragmentManager.findFragmentById(R.id.fragment_navigation_drawer) as UpSideMenuFragment?
        activity.upSideMenuFragment = upSideMenuFragment
        // Without the fragment the menu list is skipped, but the rest of the setup still runs.
        if (upSideMenuFragment != null) {
            // Create MenuItem expandable
            val newItem = ExpandableItem()
            newItem.id = -1
            newItem.name = "البرامج"

            // Create MenuItem expandable
            val videosItem = ExpandableItem()
            videosItem.id = -2
            videosItem.name = "الفيديوهات الرقمية"

            upSideMenuFragment.serviceSideMenuArrayCustom = value

            // value + newItem builds a new array and leaves value unchanged; with 5 received
            // items, the two added entries sit at positions 5 and 6.
            upSideMenuFragment.serviceSideMenuArrayCustom = value + newItem
            upSideMenuFragment.serviceSideMenuArrayCustom = upSideMenuFragment.serviceSideMenuArrayCustom + videosItem

            // Each change creates a new layout manager and adapter, so the list is rebuilt from
            // the latest array rather than updated in place.
            val mLayoutManager = LinearLayoutManager(upSideMenuFragment.activity)

            upSideMenuFragment.sideMenuRecyclerView.layoutManager = mLayoutManager

            upSideMenuFragment.sideMenuRecyclerView.adapter = TopMenuAdapter(
                    upSideMenuFragment.serviceSideMenuArrayCustom,
                    upSideMenuFragment.requireContext(),
                    UpSideMenuCallback(upSideMenuFragment)
            )
        }
        // fragment of the bottom side menu
        val bottomSideMenuFragment = activity.supportFragmentManager.findFragmentById(R.id.fragment_bottom_nav) as BottomSideMenuFragment?

        // remove the minimum drawer margin so the side menu can open full width
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)
        try {
            // This reads a private DrawerLayout field by reflection; if the field is missing or
            // inaccessible, the catch prints the trace and the default margin stays in place.
            val minDrawerMarginField = DrawerLayout::class.java.getDeclaredField(
                    "mMinDrawerMargin"
            )
            minDrawerMarginField.isAccessible = true
            minDrawerMarginField.set(drawer, 0)
            // The layout must be requested again for the new margin to take effect.
            drawer.requestLayout()
        } catch (t: Exception) {
            t.printStackTrace()
        }

        // The index passed to MenuClickListener is 0 for the upper menu button and 1 for the
        // bottom one.
        activity.findViewById<RelativeLayout>(R.id.menuUpClick).setOnClickListener(MenuClickListener(0, activity))
        activity.findViewById<RelativeLayout>(R.id.bottomMenu).setOnClickListener(MenuClickListener(1, activity))

        activity.findViewById<DrawerLayout>(R.id.drawer_layout).addDrawerListener(DrawerStateListener(activity))

        try {
            val pre = PreferenceManager.getDefaultSharedPreferences(activity)
            val editor = pre.edit()
            val gson = Gson()
            val json = gson.toJson(value)
            editor.putString("TopMenuArray", json)
            // commit() writes synchronously on this thread; only the received items are stored,
            // without the two added entries.
            editor.commit()
        } catch (t: Exception) {

        }

        // show the first two menu titles
        try {
            // With fewer than two items the indexing throws, and both titles and dividers are
            // hidden; with exactly one item the first title is set and then hidden along with the
            // rest.
            activity.findViewById<CustomTextView>(R.id.titleTxtone).text = value[0].name.toString()
            activity.findViewById<CustomTextView>(R.id.titleTxttwo).text = value[1].name.toString()
        } catch (t: Exception) {
            activity.findViewById<CustomTextView>(R.id.titleTxtone).visibility = View.GONE
            activity.findViewById<CustomTextView>(R.id.titleTxttwo).visibility = View.GONE
            activity.findViewById<RelativeLayout>(R.id.div1).visibility = View.GONE
            activity.findViewById<RelativeLayout>(R.id.div2).visibility = View.GONE
        }

        // The listeners get the received array, not the extended menu list, and are attached even
        // when the titles are hidden.
        activity.findViewById<CustomTextView>(R.id.titleTxtone).setOnClickListener(TitleClickListener(0, this, value))
        activity.findViewById<CustomTextView>(R.id.titleTxttwo).setOnClickListener(TitleClickListener(1, this, value))
    }
}
