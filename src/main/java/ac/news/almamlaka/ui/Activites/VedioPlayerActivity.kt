/*
 * Plays a video from the "url" extra in a JCVideoPlayer view, starting it at once in fullscreen.
 * Pausing releases all players, and back is offered to the player before the activity closes.
 */
package ac.news.almamlaka.ui.Activites

import ac.news.almamlaka.R
import android.os.Bundle
import android.os.StrictMode
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer
import kotlinx.android.synthetic.main.activity_vedio_player.*

class VedioPlayerActivity : AppCompatActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        setContentView(R.layout.activity_vedio_player)
        val policy = StrictMode.ThreadPolicy.Builder()
            .permitAll().build()
        StrictMode.setThreadPolicy(policy)
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        var vedioUrl = intent.getStringExtra("url") as String
        // Switch a leading "http://" to "https://"; any other URL is used unchanged.
        if (vedioUrl.startsWith("http://")) vedioUrl = "https://" + vedioUrl.substring(7)


        // The title is empty, and the fullscreen call follows startVideo so the player is already
        // set up when the full-window view opens.
        videoplayer.setUp(vedioUrl.toString(), 0, "")
        videoplayer.startVideo()
        videoplayer.startWindowFullscreen()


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
        // When the player library consumes the press, such as leaving fullscreen, the activity
        // stays open.
        if (JCVideoPlayer.backPress()) {
            return
        }
        onBackPressedDispatcher.onBackPressed()
    }
}
