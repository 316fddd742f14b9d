package app.home.adapters;

import ac.news.almamlaka.R;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

/**
 * Pager with a fixed number of pages, each playing a bundled raw video in a loop.
 */
public class VideoSliderAdapter extends androidx.viewpager.widget.PagerAdapter
{
    public Activity activity;

    public VideoSliderAdapter(Activity activity) {
        this.activity = activity;
    }

    // page count
    @Override
    public int getCount() {
        // Fixed count; pages at position 8 or higher would get no video, since no branch below
        // matches them.
        return 6;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned from instantiateItem is the inflated layout itself, so an identity
        // check is enough.
        return view == object;
    }

    // builds the looping video page for the given position
    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Not attached here because the layout is added to the container once, just before
        // returning.
        View layout = ((LayoutInflater) activity.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.adapter_image_slider_row,
                container, false);

        VideoView viewView = layout.findViewById(R.id.viewView);

        // These are separate ifs, but only one can match because position is a single value; for
        // example, position 5 plays scene_6.
        if (position == 0) {
            // The android.resource URI is the package name followed by the numeric raw resource
            // id, which VideoView resolves to the bundled file.
            viewView.setVideoURI(Uri.parse("android.resource://" + activity.getPackageName() + "/" + R.raw.scene_1));
            viewView.setOnPreparedListener(new ScenePreparedListener1(this));

        }if (position == 1) {
            viewView.setVideoURI(Uri.parse("android.resource://" + activity.getPackageName() + "/" + R.raw.scene_2));
            viewView.setOnPreparedListener(new ScenePreparedListener2(this));
        }if (position == 2) {
            viewView.setVideoURI(Uri.parse("android.resource://" + activity.getPackageName() + "/" + R.raw.scene_3));
            viewView.setOnPreparedListener(new ScenePreparedListener3(this));
        }if (position == 3) {
            viewView.setVideoURI(Uri.parse("android.resource://" + activity.getPackageName() + "/" + R.raw.scene_4));
            viewView.setOnPreparedListener(new ScenePreparedListener4(this));
        }if (position == 4) {
            viewView.setVideoURI(Uri.parse("android.resource://" + activity.getPackageName() + "/" + R.raw.scene_5));
            viewView.setOnPreparedListener(new ScenePreparedListener5(this));
        }if (position == 5) {
            viewView.setVideoURI(Uri.parse("android.resource://" + activity.getPackageName() + "/" + R.raw.scene_6));
            viewView.setOnPreparedListener(new ScenePreparedListener6(this));
        }if (position == 6) {
            viewView.setVideoURI(Uri.parse("android.resource://" + activity.getPackageName() + "/" + R.raw.scene_6));
            viewView.setOnPreparedListener(new ScenePreparedListener7(this));
        }if (position == 7) {
            viewView.setVideoURI(Uri.parse("android.resource://" + activity.getPackageName() + "/" + R.raw.scene_7));
            viewView.setOnPreparedListener(new ScenePreparedListener8(this));
        }



        container.addView(layout);
        return layout;
    }

    // removes a page from the pager
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the page view returned from instantiateItem, so it can be removed
        // directly.
        container.removeView((View) object);
    }
}
