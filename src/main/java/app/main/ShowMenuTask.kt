/*
 * Runs the second delayed stage of the home screen after TopFiveObserver. It shows the top-five
 * models, then reveals and expands the bottom and top menu areas, shows the title, the live-stream
 * button and the search button, and starts observing the live stream. Last, it loads the weather.
 * Each stage has its own try, so a failure in one stage does not skip the next.
 */
package app.main

import ac.news.almamlaka.Model.TopFiveModel
import ac.news.almamlaka.R
import ac.news.almamlaka.Utility.CustomTextViewBold
import ac.news.almamlaka.ui.Activites.LiveStreamActivity
import android.animation.ValueAnimator
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

/** Menu entry */
class ShowMenuTask(
    private val owner: TopFiveObserver<*>,
    private val models: Array<TopFiveModel>
) : Runnable {
    override fun run() {
        try {
            // If showing the models throws, the live-stream screen opens with an empty url extra
            // instead, and the menu stage below still runs.
            owner.activity.showTopFive(models)
        } catch (t: Exception) {
            // on failure open the live stream instead
            val intent = Intent(owner.activity, LiveStreamActivity::class.java)
            intent.putExtra("url", "")
            owner.activity.startActivity(intent)
        }

        try {
            owner.activity.findViewById<RelativeLayout>(R.id.bottomMenu).visibility = View.VISIBLE

            owner.activity.expandLayout(owner.activity.findViewById<RelativeLayout>(R.id.anmationBottmReatlve))
            owner.activity.expandLayoutWide(owner.activity.findViewById<RelativeLayout>(R.id.menuUp))
            owner.activity.findViewById<CustomTextViewBold>(R.id.titleTxt).visibility = View.VISIBLE

            val slideAnimator = ValueAnimator.ofInt(500, 300).setDuration(600)

            owner.activity.showLiveStreamButton(owner.activity.findViewById<ImageView>(R.id.imageLiveStream))
            // The same reveal used for the live-stream button is applied to the search image.
            owner.activity.showLiveStreamButton(owner.activity.findViewById<ImageView>(R.id.imageSearch))
            owner.activity.observeLiveStream()
        } catch (t: Exception) {

        }

        try {
            // A failure here triggers a single retry, and an exception from that retry is not
            // caught, so it leaves run().
            owner.activity.loadWeather()
        } catch (t: Exception) {
            owner.activity.loadWeather()
        }
    }
}
