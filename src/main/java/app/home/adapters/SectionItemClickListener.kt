/*
 * Handles a tap on one drawer menu entry. It closes the navigation drawer, checks for an active
 * connected network and, when connected, adds a fragment chosen by the entry's id to
 * MainActivity's back stack in the container view. The entry is read from adapter.itemsCells at
 * the stored position when the click happens.
 */
package app.home.adapters

import ac.news.almamlaka.R
import ac.news.almamlaka.ui.Activites.MainActivity
import ac.news.almamlaka.ui.Fragments.NewsTabsFragment
import ac.news.almamlaka.ui.Fragments.ProgramsTabsFragment
import ac.news.almamlaka.ui.Fragments.TopFiveMenuFragment

import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View

import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment

class SectionItemClickListener(val adapter: TopMenuAdapter, private val position: Int) : View.OnClickListener {

    /**
     * The drawer closes before the network check, so it closes when offline too; adapter.context
     * must be a MainActivity, or the casts throw ClassCastException.
     */
    override fun onClick(v: View) {
        (adapter.context as MainActivity).findViewById<DrawerLayout>(R.id.drawer_layout)
                .closeDrawer(GravityCompat.START)
        val connMgr = adapter.context
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connMgr.activeNetworkInfo

        if (networkInfo != null && networkInfo.isConnected) {
            when {
                // Ids are compared as text, so a null id becomes "null" and falls through to the
                // last branch.
                adapter.itemsCells[position].id.toString() == "-1" -> {
                    val fragment: Fragment = ProgramsTabsFragment()
                    fragment.arguments = Bundle()
                    (adapter.context as MainActivity).addFragmentWithBackStack(fragment, R.id.container, "")
                }
                // The let block ignores the parsed id and always passes "-10".
                adapter.itemsCells[position].id.toString() == "-2" -> adapter.itemsCells[position].id?.toInt()?.let {
                    (adapter.context as MainActivity).addFragmentWithBackStack(NewsTabsFragment.newInstance("-10"), R.id.container, "")
                }
                else -> {
                    val fragment: TopFiveMenuFragment
                    val bundle: Bundle
                    bundle = Bundle()
                    fragment = TopFiveMenuFragment()
                    // The category id and name go in as strings under "catid" and "name" for the
                    // fragment to read.
                    bundle.putString("catid", adapter.itemsCells[position].id.toString())
                    bundle.putString("name", adapter.itemsCells[position].name.toString())
                    fragment.arguments = bundle
                    (adapter.context as MainActivity).addFragmentWithBackStack(fragment, R.id.container, "")
                }
            }
        } else {
            j.a.a.a.a(adapter.context, (adapter.context as MainActivity).resources
                    .getString(R.string.no_internet), 1).show()
        }
    }
}
