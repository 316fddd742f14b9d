package ac.news.almamlaka.ui.Activites;

import ac.news.almamlaka.R;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import f.a.a.a.b.c.d;

/**
 * Plays one video whose id comes from the "videoAPI" intent extra.
 */
public class PlayerActivity extends AppCompatActivity
{

    public String videoApi = "";

    public YouTubePlayerView playerView;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);

        playerView = findViewById(R.id.player_view);

        PlayerViewHelper.prepare(playerView);

        try {
            // The catch covers only thrown failures; any exception leaves an empty id.
            videoApi = getIntent().getStringExtra("videoAPI");
        }
        catch (Exception e)
        {
            videoApi = "";
        }

        playerView.setBackgroundColor(getResources().getColor(R.color.black));

        // start the video as soon as the player is ready
        playerView.h(new f.a.a.a.b.c.a() {
            @Override
            public void j(f.a.a.a.b.a youTubePlayer) {
                youTubePlayer.e(videoApi, 0);
            }
        });

        // Every callback here is empty except the error one, which logs the player object under
        // the tag "onError".
        playerView.h(new d() {
            @Override
            public void g(f.a.a.a.b.a youTubePlayer, String videoId) {

            }

            @Override
            public void h(f.a.a.a.b.a youTubePlayer, PlayerConstants.PlayerState state) {

            }

            @Override
            public void b(f.a.a.a.b.a youTubePlayer, float second) {

            }

            @Override
            public void r(f.a.a.a.b.a youTubePlayer, float second) {

            }

            @Override
            public void e(f.a.a.a.b.a youTubePlayer, PlayerConstants.PlaybackRate playbackRate) {

            }

            @Override
            public void s(f.a.a.a.b.a youTubePlayer, PlayerConstants.PlaybackQuality playbackQuality) {

            }

            @Override
            public void p(f.a.a.a.b.a youTubePlayer, PlayerConstants.PlayerError error) {

                Log.d("onError",youTubePlayer.toString());

            }

            @Override
            public void f(f.a.a.a.b.a youTubePlayer) {


            }

            @Override
            public void j(f.a.a.a.b.a youTubePlayer) {

            }

            @Override
            public void l(f.a.a.a.b.a youTubePlayer, float second) {


            }
        });




    }

    /**
     * onPause has already released the player by this point, so release usually runs a second time
     * here.
     */
    @Override
    public void onDestroy() {
        playerView.release();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Releasing on pause means the player is not kept alive while the activity is in the
        // background.
        playerView.release();
        super.onPause();
    }
}
