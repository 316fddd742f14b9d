/*
 * Plays a live video stream in a UniversalVideoView with its media controller. The "url" extra
 * picks the path: a non-empty URL is played at once, while an empty one triggers a request for the
 * stream links, whose reply is handed to LiveStreamCallback with this activity. The player's scale
 * callback keeps isFullscreen current, so the back button can leave fullscreen before it closes
 * the screen. Orientation changes show or hide the toolbar and action bar.
 */
package ac.news.almamlaka.ui.Activites

import ac.news.almamlaka.R
import android.content.res.Configuration
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.StrictMode
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import app.main.LiveStreamCallback
import com.universalvideoview.UniversalVideoView
import app.api.ApiService
import app.api.ApiClient
import kotlinx.android.synthetic.main.activity_live_stream.*
import java.util.HashMap

class LiveStreamActivity : AppCompatActivity() {
    /**
     * Mirrors the player's fullscreen state as reported through onScaleChange; onBackPressed reads
     * it.
     */
    private var isFullscreen: Boolean = false
    /**
     * Landscape hides the toolbar and action bar, and portrait shows them again. Both branches set
     * the fullscreen system UI flag, so the status bar stays hidden in either orientation.
     */
    public override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                val decorView = getWindow().decorView
                findViewById<LinearLayout>(R.id.toolbar).visibility = View.GONE
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
                val actionBar = supportActionBar
                actionBar?.hide()
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                val decorView = getWindow().decorView
                findViewById<LinearLayout>(R.id.toolbar).visibility = View.VISIBLE
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
                val actionBar = supportActionBar
                actionBar?.show()
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_live_stream)
        val policy = StrictMode.ThreadPolicy.Builder()
            .permitAll().build()
        StrictMode.setThreadPolicy(policy)
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // The "url" extra must be present, because a null value fails this cast; an empty string
        // means no URL is known yet.
        val vedioUrl = intent.getStringExtra("url") as String


        if (vedioUrl == "") {
            // No stream URL was passed in, so the stream links are fetched from the API
            val map = HashMap<String, String>()
            val getUrl = ApiClient.createRetrofit().create(ApiService::class.java)
            val call = getUrl.fetch(System.getProperty("live.links.url", "https://media-links.example/Links/Api"), map)

            // Playback for this path is left to LiveStreamCallback, which gets this activity so it
            // can reach its views.
            call.enqueue(LiveStreamCallback(this))

        } else {
            // The controller is attached before the URI is set and playback starts, so its
            // controls apply to this stream.
            findViewById<UniversalVideoView>(R.id.videoView).setMediaController(media_controller)
            videoView.setVideoURI(Uri.parse(vedioUrl))
            videoView.setAutoRotation(true)
            videoView.start()
            media_controller.setOnLoadingView(R.layout.loayout_loading)
        }


        // Only the scale change is acted on; the start, pause and buffering events are ignored.
        videoView.setVideoViewCallback(object : UniversalVideoView.VideoViewCallback {

            override fun onStart(p: MediaPlayer) {

            }

            override fun onBufferingEnd(p: MediaPlayer) {
            }

            override fun onScaleChange(t: Boolean) {
                isFullscreen = t
            }


            override fun onPause(p: MediaPlayer) {

            }

            override fun onBufferingStart(p: MediaPlayer) {
            }
        })

        backIconLive.setOnClickListener {
            finish()
        }

    }

    override fun onDestroy() {
        val videoView = findViewById<UniversalVideoView>(R.id.videoView)

        videoView.stopPlayback()


        finish()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        videoView.pause()
    }

    override fun onBackPressed() {
        // In fullscreen, back only leaves fullscreen and the activity stays open; a second press
        // goes to default handling.
        if (isFullscreen) {
            findViewById<UniversalVideoView>(R.id.videoView).setFullscreen(false)
        } else {
            onBackPressedDispatcher.onBackPressed()
        }


    }
}
