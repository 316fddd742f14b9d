/*
 * Reveals the parts of NewsDetailsAPIFragment's details screen when run, reached through the
 * DetailsCallback owner. Each view is made visible and slid in once (repeat 0) with YoYo: the
 * header over 1.5 s, and the title, category, dates, back icon and share icon over 1 s each. The
 * body uses a plain TranslateAnimation instead.
 */
package app.news.paging

import ac.news.almamlaka.ui.Fragments.NewsDetailsAPIFragment
import android.view.View

class SlideInAnimationTask(private val owner: NewsDetailsAPIFragment.DetailsCallback) : Runnable {
    override fun run() {
        owner.fragment.getHeaderView().visibility = View.VISIBLE
        com.daimajia.androidanimations.library.YoYo.with(com.daimajia.androidanimations.library.Techniques.SlideInUp)
            .duration(1500)
            .repeat(0)
            .playOn(owner.fragment.getHeaderView())

        owner.fragment.getTitleView().visibility = View.VISIBLE
        com.daimajia.androidanimations.library.YoYo.with(com.daimajia.androidanimations.library.Techniques.SlideInUp)
            .duration(1000)
            .repeat(0)
            .playOn(owner.fragment.getTitleView())

        owner.fragment.getCategoryView().visibility = View.VISIBLE
        com.daimajia.androidanimations.library.YoYo.with(com.daimajia.androidanimations.library.Techniques.SlideInUp)
            .duration(1000)
            .repeat(0)
            .playOn(owner.fragment.getCategoryView())

        com.daimajia.androidanimations.library.YoYo.with(com.daimajia.androidanimations.library.Techniques.SlideInUp)
            .duration(1000)
            .repeat(0)
            .playOn(owner.fragment.dates)
        owner.fragment.dates.visibility = View.VISIBLE

        // Slides the body up from below by its own height
        val paramUp = android.view.animation.TranslateAnimation(
            0.toFloat(), 0.toFloat(), owner.fragment.getBodyView().height.toFloat(), 0
                .toFloat()
        )
        // Example: a body 600 px tall starts 600 px below its place and reaches offset 0 after 1.5
        // s; fillAfter keeps it there. Height is read when this runs, so an unmeasured body has
        // height 0 and does not move.
        paramUp.duration = 1500
        paramUp.fillAfter = true
        owner.fragment.getBodyView().startAnimation(paramUp)
        owner.fragment.getBodyView().visibility = View.VISIBLE

        com.daimajia.androidanimations.library.YoYo.with(com.daimajia.androidanimations.library.Techniques.SlideInRight)
            .duration(1000)
            .repeat(0)
            .playOn(owner.fragment.getBackIcon())

        com.daimajia.androidanimations.library.YoYo.with(com.daimajia.androidanimations.library.Techniques.SlideInLeft)
            .duration(1000)
            .repeat(0)
            .playOn(owner.fragment.shareIcon)
        // buttons is only made visible, with no animation of its own.
        owner.fragment.buttons.visibility = View.VISIBLE
    }
}
