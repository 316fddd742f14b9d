// Stand-in for the UniversalVideoView library's controller (not served by any reachable registry): only the
// members this app calls.
package com.universalvideoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds only the loading view, unlike the library's controller, which also shows play, seek and
 * fullscreen controls.
 */
public class UniversalMediaController extends FrameLayout {
    private View loadingView;
    private boolean prepared;

    public UniversalMediaController(Context context) {
        super(context);
    }

    public UniversalMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UniversalMediaController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the given layout until the video is prepared. */
    public void setOnLoadingView(int layoutRes) {
        if (loadingView != null) {
            removeView(loadingView);
        }
        loadingView = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
        addView(loadingView);
        if (prepared) {
            loadingView.setVisibility(GONE);
        }
    }

    void hideLoading() {
        prepared = true;
        if (loadingView != null) {
            loadingView.setVisibility(GONE);
        }
    }
}
