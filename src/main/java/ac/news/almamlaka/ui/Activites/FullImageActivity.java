/*
 * Shows one image full screen in a zoomable PhotoView. The theme is picked first from a stored
 * preference, and then Picasso loads the image from the "url" intent extra.
 */
package ac.news.almamlaka.ui.Activites;

import ac.news.almamlaka.R;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.news.util.AppUtils;

import com.github.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.Picasso;

public class FullImageActivity extends AppCompatActivity
{

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        String CurrentTheme = AppUtils.getStringPref(this,"darkTheme","");
        // An empty preference selects the light theme and any other value selects dark mode;
        // setTheme runs before setContentView so the inflated layout uses it.
        if (CurrentTheme.equals(""))
        {
            setTheme(R.style.AppTheme);

        }
        else
        {
            setTheme(R.style.darkMode);

        }
        setContentView(R.layout.slider);
        PhotoView photoView = findViewById(R.id.photo_view);

        try {
            // Any exception thrown while reading the extra or starting the load is only printed,
            // and the activity stays open.
            String url = getIntent().getStringExtra("url");
            Picasso.get().load(url).into(photoView,null);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }



    }

}
