/*
 * Runs two animations at once when posted. The deltaRelative layout's height goes from the full
 * screen height down to about 56% of the logo's height over 2 s, and the logo shrinks to half size
 * on both axes over 1.5 s.
 */
package app.main

import ac.news.almamlaka.R
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout

/** Animate logo */
class LogoAnimator(private val owner: TopFiveObserver<*>,
                   private val screenHeight: Int) : Runnable {
    override fun run() {
        val layout = owner.activity.findViewById<RelativeLayout>(R.id.deltaRelative)
        // The end value is the logo height minus 44% of it, truncated; for a 200 px logo that is
        // 200 - 88 = 112 px.
        val animator = ValueAnimator.ofInt(
                screenHeight, owner.activity.findViewById<ImageView>(R.id.logo).height - ((owner.activity.findViewById<ImageView>(R.id.logo)
                .height) * 0.44).toInt()).setDuration(2000)

        // Reassigning layoutParams, rather than only changing the height, requests a new layout so
        // that each frame's height is shown.
        animator.addUpdateListener {
            val animation = it!!.animatedValue as Int
            val param: ViewGroup.LayoutParams = layout.layoutParams
            param.height = animation
            layout.layoutParams = param
        }

        val animatorSet = AnimatorSet()
        // The interpolator set on the AnimatorSet applies to its child animator, so the height
        // change eases in and out.
        animatorSet.setInterpolator(AccelerateDecelerateInterpolator())
        animatorSet.play(animator)
        animatorSet.start()

        val scaleAnim = ObjectAnimator.ofFloat(owner.activity.findViewById<ImageView>(R.id.logo), "scaleX", 0.5f)
        val scaleAnimb = ObjectAnimator.ofFloat(owner.activity.findViewById<ImageView>(R.id.logo), "scaleY", 0.5f)
        scaleAnim.setDuration(1500)
        scaleAnimb.setDuration(1500)
        val scaleAnimSet = AnimatorSet()
        scaleAnimSet.playTogether(scaleAnim, scaleAnimb)
        scaleAnimSet.start()
    }
}
