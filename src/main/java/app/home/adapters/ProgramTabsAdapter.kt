package app.home.adapters

import ac.news.almamlaka.ui.Fragments.ProgramPagingFragment
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.model.CategoryResponse

class ProgramTabsAdapter(val myContext: Context, fm: FragmentManager, val categories : Array<CategoryResponse>) : FragmentPagerAdapter(fm) {
    var currentView: View? = null

    override fun getCount(): Int {
        return categories.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        // Each tab takes its title and id from the first entry of its category list. A null or
        // empty list yields "null".
        return categories[position].category?.firstOrNull()?.name.toString()
    }

    /**
     * FragmentPagerAdapter calls this only when it holds no fragment for the position, so
     * arguments are set once per page.
     */
    override fun getItem(position: Int): Fragment {
            val f = ProgramPagingFragment()
            val b = Bundle()
            b.putString("catID",categories[position].category?.firstOrNull()?.id.toString())
            f.arguments = b
            return f
    }
}
