/*
 * Handles the top-five reply by parsing the body as a JSON array of TopFiveModel and storing it on
 * the activity. It then builds a NewsPagerAdapter from those models and the activity's bitMaps,
 * and sets it on view_pager. Unsuccessful or empty replies, parse errors and network failures
 * leave the pager as it was.
 */
package app.main

import ac.news.almamlaka.Model.TopFiveModel
import ac.news.almamlaka.R
import ac.news.almamlaka.ui.Activites.MainActivity
import app.home.adapters.NewsPagerAdapter
import com.gigamole.infinitecycleviewpager.HorizontalInfiniteCycleViewPager
import com.google.gson.Gson
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Load top five news (displayed in ViewPager) */
class TopFiveCallback(private val activity: MainActivity) : Callback<ResponseBody> {
    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        try {
            if (response.isSuccessful) {
                if (response.body() != null) {
                    val gson = Gson()
                    val json = response.body()!!.string()
                    // parse top five news
                    activity.topFiveModels = gson.fromJson(json, Array<TopFiveModel>::class.java)

                    // The adapter is stored on the activity before being set, so the activity
                    // keeps a reference to the one the pager uses.
                    activity.adapter = NewsPagerAdapter(activity, activity.topFiveModels, activity.bitMaps)
                    activity.findViewById<HorizontalInfiniteCycleViewPager>(R.id.view_pager)
                        .setAdapter(activity.adapter)
                }
            }
        } catch (t: Exception) {
        }
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
    }
}
