/*
 * Each constructor first gets the asset font from CustomTextView, then asks for its bold style.
 * The order matters: getTypeface returns the face the parent just set, and setTypeface with BOLD
 * fakes bold when that face has no bold variant.
 */
package ac.news.almamlaka.Utility;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

/**
 * CustomTextView drawn bold.
 */
public class CustomTextViewBold extends CustomTextView {

    public CustomTextViewBold(Context context) {
        super(context);
        setTypeface(getTypeface(), Typeface.BOLD);
    }

    public CustomTextViewBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(getTypeface(), Typeface.BOLD);
    }

    public CustomTextViewBold(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(getTypeface(), Typeface.BOLD);
    }
}
