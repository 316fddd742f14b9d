/*
 * Plays an audio stream from the "url" extra in the layout's player view, with controls on and
 * autoplay set. The player pauses when the activity pauses and is released when it is destroyed.
 */
package ac.news.almamlaka.ui.Activites

import ac.news.almamlaka.R
import android.net.Uri
import android.os.Bundle
import android.os.StrictMode
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import kotlinx.android.synthetic.main.live_audio.*

class LiveStreamAudioActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.live_audio)
        val policy = StrictMode.ThreadPolicy.Builder()
            .permitAll().build()
        StrictMode.setThreadPolicy(policy)
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // A missing extra fails the cast to String.
        val vedioUrl: String = intent.getStringExtra("url") as String
        player.setSource(Uri.parse(vedioUrl))
        player.enableControls()
        player.setAutoPlay(true)

        backIconLiveAudio.setOnClickListener {
            finish()
        }




    }


    override fun onPause() {
        super.onPause()
        player.pause()
    }


    override fun onDestroy() {
        player.release()

        finish()
        super.onDestroy()
    }


}
