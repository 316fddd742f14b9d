/*
 * Declares a TopMenuAdapter.MenuItemListener built from an UpSideMenuFragment, with no body of its
 * own.
 */
package app.news.paging

class UpSideMenuCallback(fragment: ac.news.almamlaka.ui.Fragments.UpSideMenuFragment) : 
    app.home.adapters.TopMenuAdapter.MenuItemListener {
}
