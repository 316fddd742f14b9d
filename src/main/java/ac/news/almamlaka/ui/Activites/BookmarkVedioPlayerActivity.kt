/*
 * Plays a bookmarked video whose stream address has to be looked up first: the activity receives
 * only a video id, and loadVideoDetails asks the video-details endpoint for it in the background.
 * When the reply parses, the chosen content URL goes to the JCVideoPlayer view, which starts
 * playing and switches to fullscreen. Pausing the activity releases every player, and destroying
 * it releases this view.
 */
package ac.news.almamlaka.ui.Activites

import ac.news.almamlaka.R
import android.os.Bundle
import android.os.StrictMode
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import app.model.CdnUrlResponse
import com.google.gson.Gson
import app.api.ApiService
import app.api.ApiClient
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer
import kotlinx.android.synthetic.main.activity_vedio_player.*
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.HashMap

class BookmarkVedioPlayerActivity : AppCompatActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        setContentView(R.layout.activity_vedio_player)
        // Relaxes the main-thread StrictMode policy so disk or network access on this thread is
        // neither reported nor penalized.
        val policy = StrictMode.ThreadPolicy.Builder()
            .permitAll().build()
        StrictMode.setThreadPolicy(policy)


        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // The battery indicator inside the player layout is hidden.
        val image = videoplayer.battery_level
        image.visibility = View.GONE


        // A missing "id" extra fails the cast to String; the catch swallows it, so no request is
        // made and the player stays empty.
        try {
            loadVideoDetails(intent.getStringExtra("id") as String)
        } catch (e: Exception) {
        }
        backIcon.setOnClickListener {
            finish()
        }

    }

    override fun onPause() {
        super.onPause()
        JCVideoPlayer.releaseAllVideos()
    }


    override fun onDestroy() {

        videoplayer.release()
        finish()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // The player library handles the press first, for example when it is in fullscreen, and
        // the activity stays open; otherwise default back handling closes it.
        if (JCVideoPlayer.backPress()) {
            return
        }
        onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Sends the id as the "videoID" query entry to the details path and handles the reply
     * asynchronously in the callback.
     */
    fun loadVideoDetails(ID: String) {

        val map = HashMap<String, String>()
        map["videoID"] = ID

        val getVedios = ApiClient.createRetrofit().create(ApiService::class.java)

        val call = getVedios.fetch("v2/videos/videodetails", map)

        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.isSuccessful && response.body() != null) {
                    val gson = Gson()
                    val result: CdnUrlResponse
                    try {
                        // The body stream can be read only once, so it is read here straight into
                        // the parser; malformed JSON drops to the outer catch, which logs and
                        // stops.
                        result = gson.fromJson(response.body()!!.string(), CdnUrlResponse::class.java)
                        try {
                            // The second CDN entry holds the playable stream
                            videoplayer.setUp(result.cdnUrl?.get(1)?.contentUrl.toString(), 0, "")
                            // Any error while setting up or starting playback is swallowed, so
                            // playback simply does not begin.
                            videoplayer.startVideo()
                            videoplayer.startWindowFullscreen()
                        } catch (e: Exception) {

                        }
                    } catch (e: Exception) {
                        Log.d("EASDAS", e.toString())
                        return
                    }


                }
            }

            // Network failures are ignored and the screen stays without video.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {

            }


        })
    }
}
