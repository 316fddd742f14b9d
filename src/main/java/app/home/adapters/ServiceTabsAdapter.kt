/*
 * Supplies one tab per ExpandableItem, titled by its name. Entries with id -10 open
 * NewsListFragment, and all others open a NewsPagingFragment given the id as "catID".
 */
package app.home.adapters

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.model.ExpandableItem
import app.news.paging.NewsListFragment
import app.news.paging.NewsPagingFragment

class ServiceTabsAdapter(val myContext: Context, fm: FragmentManager, val serviceSetterGetter: ArrayList<ExpandableItem>) :
    FragmentPagerAdapter(fm) {

    lateinit var v: View

    override fun getCount(): Int {
        return serviceSetterGetter.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        // A null name becomes "null".
        return serviceSetterGetter[position]?.name.toString()
    }

    override fun getItem(position: Int): Fragment {
        // FragmentPagerAdapter calls getItem only when it holds no fragment for the position, so
        // each branch builds a fresh instance.
        if (serviceSetterGetter[position]?.id != -10) {
            val f = NewsPagingFragment()
            val b = Bundle()
            b.putString("catID", serviceSetterGetter[position]?.id.toString())
            f.arguments = b
            return f
        } else {
            return NewsListFragment()
        }

    }
}
