/*
 * Opens the news details fragment for one search result and then dismisses the results popup; each
 * listener is tied to the row position it was created with.
 */
package app.home.adapters

import ac.news.almamlaka.R
import ac.news.almamlaka.ui.Activites.MainActivity
import ac.news.almamlaka.ui.Fragments.NewsDetailsAPIFragment
import android.view.View

class NewsItemClick(private val sheet: SearchResultsAdapter, private val position: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // The cast throws ClassCastException if the adapter's context is not a MainActivity.
        val activity = sheet.context as MainActivity
        // A null items list or id reaches the fragment as the string "null", through toString.
        val id = sheet.items?.get(position)?.id
        activity.addFragmentWithBackStack(NewsDetailsAPIFragment.newInstance(id.toString()), R.id.container, "")
        sheet.popupWindow.dismiss()
    }
}
