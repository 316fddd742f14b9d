/*
 * Selects tab tabIndex of the owner fragment's tabLayout when run; an out-of-range index does
 * nothing.
 */
package app.news.paging

import ac.news.almamlaka.ui.Fragments.NewsTabsFragment

class TabSelectRunnable(private val owner: NewsTabsFragment.TabsListener, private val tabIndex: Int) :
    Runnable {
    override fun run() {
        owner.fragment.tabLayout!!.getTabAt(tabIndex)?.select()
    }
}
