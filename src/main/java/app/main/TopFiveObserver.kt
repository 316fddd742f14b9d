/*
 * Schedules the home-screen reveal once top-five models arrive: LogoAnimator runs after 3 s and
 * ShowMenuTask, carrying the models, after 5 s, both on the main thread.
 */
package app.main

import ac.news.almamlaka.Model.TopFiveModel
import ac.news.almamlaka.ui.Activites.MainActivity
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import androidx.lifecycle.Observer

/** Show TopFive models; a null, which a failed answer posts, shows nothing. */
class TopFiveObserver<T>(val activity: MainActivity): Observer<Array<TopFiveModel>> {
    override fun onChanged(models: Array<TopFiveModel>?) {
        if (models == null) return
        val displayMetrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
        // The full display height in pixels becomes LogoAnimator's starting height for the layout.
        val height = displayMetrics.heightPixels


        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed(LogoAnimator(this, height), 3000)
        // Both delays are counted from this call, so the menu stage starts 2 s after the logo
        // animation.
        handler.postDelayed(ShowMenuTask(this, models), 5000)
    }
}
