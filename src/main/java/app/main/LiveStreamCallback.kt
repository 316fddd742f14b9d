/*
 * Handles the live-stream reply by reading its body as JSON into LiveStreamModel, pointing the
 * activity's video view and media controller at the livestream URL, and showing a loading layout.
 * When is_youtube contains "true", the activity is finished and PlayerActivity is started with the
 * URL's v query parameter. An exception anywhere in this path is caught and ignored. Unsuccessful
 * or empty replies and network failures change nothing on screen.
 */
package app.main

import ac.news.almamlaka.Model.LiveStreamModel
import ac.news.almamlaka.R
import ac.news.almamlaka.ui.Activites.LiveStreamActivity
import ac.news.almamlaka.ui.Activites.PlayerActivity
import android.content.Intent
import android.net.Uri
import com.google.gson.Gson
import com.universalvideoview.UniversalMediaController
import com.universalvideoview.UniversalVideoView
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Plays the livestream, or opens it in PlayerActivity when it is a YouTube link */
class LiveStreamCallback(private val activity: LiveStreamActivity) : Callback<ResponseBody> {
    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.isSuccessful && response.body() != null) {
            val gson = Gson()
            try {
                // An OkHttp response body can be read only once, so the JSON text is taken here
                // and passed on.
                val json = response.body()!!.string()
                // Parse livestream model
                val videoModel = gson.fromJson(json, LiveStreamModel::class.java)
                activity.findViewById<UniversalVideoView>(R.id.videoView)
                    .setMediaController(activity.findViewById<UniversalMediaController>(R.id.media_controller))

                activity.findViewById<UniversalVideoView>(R.id.videoView).setVideoURI(Uri.parse(videoModel.livestream))
                activity.findViewById<UniversalVideoView>(R.id.videoView).setAutoRotation(true)
                activity.findViewById<UniversalVideoView>(R.id.videoView).k()

                // Show loading view until the video starts
                activity.findViewById<UniversalMediaController>(R.id.media_controller).setOnLoadingView(R.layout.loayout_loading)

                // Is this Youtube URL?
                if (videoModel.is_youtube?.contains("true") == true) {
                    // close LiveStream and open PlayerActivity
                    activity.finish()
                    val intent = Intent(activity, PlayerActivity::class.java)
                    val videoUri = Uri.parse(videoModel.livestream)
                    intent.putExtra(
                        "videoAPI",
                        videoUri.getQueryParameter("v")
                    )
                    activity.startActivity(intent)
                }
            } catch (e: Exception) {
            }
        }
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
    }
}
