// Stand-in for the UniversalVideoView library (not served by any reachable registry): only the members this
// app calls.
package com.universalvideoview;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.VideoView;

public class UniversalVideoView extends VideoView {

    public interface VideoViewCallback {
        void onScaleChange(boolean isFullscreen);

        void onPause(MediaPlayer mediaPlayer);

        void onStart(MediaPlayer mediaPlayer);

        void onBufferingStart(MediaPlayer mediaPlayer);

        void onBufferingEnd(MediaPlayer mediaPlayer);
    }

    private UniversalMediaController controller;
    private VideoViewCallback callback;
    private MediaPlayer mediaPlayer;
    private Uri videoUri;
    private boolean autoRotation;

    public UniversalVideoView(Context context) {
        this(context, null);
    }

    public UniversalVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UniversalVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer = mp;
                if (controller != null) {
                    controller.hideLoading();
                }
            }
        });
        setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (callback != null && what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    callback.onBufferingStart(mp);
                } else if (callback != null && what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    callback.onBufferingEnd(mp);
                }
                return false;
            }
        });
    }

    public void setMediaController(UniversalMediaController controller) {
        this.controller = controller;
    }

    @Override
    public void setVideoURI(Uri uri) {
        videoUri = uri;
        super.setVideoURI(uri);
    }

    /** The last Uri given to setVideoURI. */
    public Uri getVideoUri() {
        return videoUri;
    }

    /** Whether going fullscreen turns the screen to landscape. */
    public void setAutoRotation(boolean autoRotation) {
        this.autoRotation = autoRotation;
    }

    @Override
    public void start() {
        super.start();
        if (callback != null && mediaPlayer != null) {
            callback.onStart(mediaPlayer);
        }
    }

    /** Same as start(). */
    public void k() {
        start();
    }

    @Override
    public void pause() {
        super.pause();
        if (callback != null && mediaPlayer != null) {
            callback.onPause(mediaPlayer);
        }
    }

    /**
     * Only the requested orientation and the callback change here; the library's view also resizes
     * itself to fill or leave the screen.
     */
    public void setFullscreen(boolean fullscreen) {
        if (autoRotation && getContext() instanceof Activity) {
            ((Activity) getContext()).setRequestedOrientation(fullscreen
                    ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (callback != null) {
            callback.onScaleChange(fullscreen);
        }
    }

    public void setVideoViewCallback(VideoViewCallback callback) {
        this.callback = callback;
    }
}
