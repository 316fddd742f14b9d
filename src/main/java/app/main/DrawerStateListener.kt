/*
 * When a drawer starts settling while the start drawer, or otherwise the end drawer, is open, it
 * posts a DrawerDelayTask to the main looper. After 200 ms that task makes the matching button
 * visible again: menuUpClick for the start drawer, bottomMenu for the end drawer.
 */
package app.main

import ac.news.almamlaka.R
import ac.news.almamlaka.ui.Activites.MainActivity
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import androidx.drawerlayout.widget.DrawerLayout

/** Reacts to side menu drawer state changes */
class DrawerStateListener(val activity: MainActivity) : DrawerLayout.SimpleDrawerListener() {
    override fun onDrawerStateChanged(state: Int) {
        // The start drawer is checked first, so if both drawers report open, only the menuUpClick
        // branch runs.
        if (state == DrawerLayout.STATE_SETTLING && activity.findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerOpen(Gravity.START)) {
            if (!activity.findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerOpen(Gravity.START)) {
                activity.findViewById<RelativeLayout>(R.id.menuUpClick).visibility = View.GONE
            } else {
                // postDelayed on the main looper runs the task on the UI thread 200 ms later; type
                // 0 selects menuUpClick.
                Handler(Looper.getMainLooper()).postDelayed(DrawerDelayTask(0, this), 200)
            }
        } else if (state == DrawerLayout.STATE_SETTLING && activity.findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerOpen(Gravity.END)) {
            if (!activity.findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerOpen(Gravity.END)) {
                activity.findViewById<RelativeLayout>(R.id.bottomMenu).visibility = View.GONE
            } else {
                Handler(Looper.getMainLooper()).postDelayed(DrawerDelayTask(1, this), 200)
            }
        }
    }

    /**
     * type chooses the view: 0 for menuUpClick and 1 for bottomMenu; any other value makes run
     * throw NullPointerException.
     */
    class DrawerDelayTask(val type: Int,
                          val owner: DrawerStateListener): Runnable {
        override fun run() {
            when(type) {
                0 -> owner.activity.findViewById<RelativeLayout>(R.id.menuUpClick).visibility = View.VISIBLE
                1 -> owner.activity.findViewById<RelativeLayout>(R.id.bottomMenu).visibility = View.VISIBLE
                else -> throw NullPointerException()
            }
        }
    }

}
