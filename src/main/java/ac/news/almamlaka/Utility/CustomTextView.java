/*
 * Sets a typeface loaded from a bundled asset font on every instance, whichever constructor builds
 * it. Each constructor lets TextView finish first, so the asset face replaces any typeface from
 * XML attributes, and any exception from loading leaves the face TextView chose.
 */
package ac.news.almamlaka.Utility;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView in the app's medium font. If the font cannot be loaded the default face stays.
 */
public class CustomTextView extends TextView {

    public CustomTextView(Context context) {
        super(context);
        applyFont(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont(context);
    }

    private void applyFont(Context context) {
        try {
            setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/BoutrosDinkum-Medium.ttf"));
        } catch (Exception e) {
            // the default face stays
        }
    }
}
