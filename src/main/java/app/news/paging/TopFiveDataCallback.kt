/*
 * Receives an array of TopFiveModel and installs it in the fragment's pager. It first creates a
 * fresh bitmaps list, then shares that list with a new NewsPagerAdapter. Finally it sets the
 * adapter and a sample_animation on viewPager.
 */
package app.news.paging

import ac.news.almamlaka.Model.TopFiveModel
import ac.news.almamlaka.R
import ac.news.almamlaka.ui.Fragments.TopFiveMenuFragment
import android.view.animation.AnimationUtils
import app.model2.DataCallback

class TopFiveDataCallback(private val fragment: TopFiveMenuFragment) : DataCallback<Array<TopFiveModel>> {
    override fun onDataReceived(data: Array<TopFiveModel>) {
        // Replaced before the adapter is built, so the fragment and the adapter hold the same new
        // list.
        fragment.bitmaps = ArrayList()
        fragment.pagerAdapter = app.home.adapters.NewsPagerAdapter(fragment.requireContext(), data, fragment.bitmaps)
        fragment.viewPager.setAdapter(fragment.pagerAdapter)
        val animation = AnimationUtils.loadAnimation(fragment.requireContext(), R.anim.sample_animation)
        fragment.viewPager.animation = animation
    }
}
