// Stand-in for the BetterVideoPlayer view that layout live_audio names (not served by any reachable
// registry): only the members this app calls.
package com.halilibo.bettervideoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

/**
 * No control bar is drawn here, unlike the library's player with its play button and seek bar; the
 * tap toggle set by enableControls is the only control.
 */
public class BetterVideoPlayer extends FrameLayout {
    private MediaPlayer player;
    private Uri source;
    private boolean prepared;
    private boolean autoPlay;

    public BetterVideoPlayer(Context context) {
        super(context);
    }

    public BetterVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BetterVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Starts preparing the given media; it plays once prepared when auto-play is on. */
    public void setSource(Uri source) {
        this.source = source;
        release();
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (autoPlay) {
                    mp.start();
                }
            }
        });
        try {
            player.setDataSource(getContext(), source);
            player.prepareAsync();
        } catch (Exception e) {
            Log.e("BetterVideoPlayer", "cannot play " + source, e);
        }
    }

    public Uri getSource() {
        return source;
    }

    /** A tap on the player toggles play and pause. */
    public void enableControls() {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPlaying()) {
                    player.pause();
                } else if (prepared) {
                    player.start();
                }
            }
        });
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    public void pause() {
        if (isPlaying()) {
            player.pause();
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
    }
}
