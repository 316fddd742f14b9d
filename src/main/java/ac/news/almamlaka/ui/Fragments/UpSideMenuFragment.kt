/*
 * Inflates the navigation drawer layout and makes its menuUpClick row close the drawer held by
 * MainActivity. It applies the app locale on start and on resume.
 */
package ac.news.almamlaka.ui.Fragments

import ac.news.almamlaka.R
import ac.news.almamlaka.application.MyApplication
import ac.news.almamlaka.ui.Activites.MainActivity
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.model.ExpandableItem

class UpSideMenuFragment : Fragment() {
    lateinit var sideMenuRecyclerView: RecyclerView
    lateinit var menuUpClick: RelativeLayout
    lateinit var serviceSideMenuArrayCustom: Array<ExpandableItem>
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_navigation_drawer, container, false)
        menuUpClick = view.findViewById(R.id.menuUpClick)
        sideMenuRecyclerView = view.findViewById(R.id.sideMenuReyclerView)
        menuUpClick.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Assumes the host is MainActivity and that its layout has drawer_layout, because
                // the casts throw otherwise. Gravity.START closes the drawer on the leading edge,
                // which is the right side in right-to-left layouts.
                val drawer = (activity as MainActivity).findViewById<DrawerLayout>(R.id.drawer_layout) as DrawerLayout
                drawer.closeDrawer(Gravity.START)
            }
        })
        return view
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStart() {
        // applyLocale runs before super.onStart and again in onResume, so the locale is set on
        // each return to the foreground.
        MyApplication.applyLocale(requireActivity())
        super.onStart()
    }

    override fun onResume() {
        MyApplication.applyLocale(requireActivity())
        super.onResume()
    }
}
