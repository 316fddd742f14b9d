package ac.news.almamlaka.ui.Activites;

import ac.news.almamlaka.R;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;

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
        // The view pauses its video when the screen stops and may play again when it resumes.
        getLifecycle().addObserver(playerView);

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
        playerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer youTubePlayer) {
                youTubePlayer.loadVideo(videoApi, 0);
            }
        });

        // Every callback here is empty except the error one, which logs the player object under
        // the tag "onError".
        playerView.addYouTubePlayerListener(new YouTubePlayerListener() {
            @Override
            public void onVideoId(YouTubePlayer youTubePlayer, String videoId) {

            }

            @Override
            public void onStateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlayerState state) {

            }

            @Override
            public void onCurrentSecond(YouTubePlayer youTubePlayer, float second) {

            }

            @Override
            public void onVideoDuration(YouTubePlayer youTubePlayer, float second) {

            }

            @Override
            public void onPlaybackRateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlaybackRate playbackRate) {

            }

            @Override
            public void onPlaybackQualityChange(YouTubePlayer youTubePlayer, PlayerConstants.PlaybackQuality playbackQuality) {

            }

            @Override
            public void onError(YouTubePlayer youTubePlayer, PlayerConstants.PlayerError error) {

                Log.d("onError",youTubePlayer.toString());

            }

            @Override
            public void onApiChange(YouTubePlayer youTubePlayer) {


            }

            @Override
            public void onReady(YouTubePlayer youTubePlayer) {

            }

            @Override
            public void onVideoLoadedFraction(YouTubePlayer youTubePlayer, float second) {


            }
        });




    }

    /**
     * When the screen was closed, onPause has already released the player by this point, so release
     * runs a second time here.
     */
    @Override
    public void onDestroy() {
        playerView.release();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // A screen that is closing releases its player now; one that is only left for a while keeps
        // it, paused, for the user's return.
        if (isFinishing()) {
            playerView.release();
        }
        super.onPause();
    }
}
