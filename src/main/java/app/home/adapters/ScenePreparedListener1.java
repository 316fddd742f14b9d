/*
 * Starts the media player once it is prepared and sets it to loop, so the clip repeats until
 * stopped.
 */
package app.home.adapters;

import android.media.MediaPlayer;

public class ScenePreparedListener1 implements MediaPlayer.OnPreparedListener {
    public ScenePreparedListener1(VideoSliderAdapter videoSliderAdapter) {

    }

    public void onPrepared(MediaPlayer mp) {

        mp.start();
        mp.setLooping(true);
    }
}
