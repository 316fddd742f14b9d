/*
 * Adds nothing to RecyclerView: each constructor passes its arguments straight to the matching
 * RecyclerView constructor, so layouts and code can create it exactly as they would the base
 * class.
 */
package ac.news.almamlaka.Utility.swipe;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView used for the bookmark list; it behaves as a plain RecyclerView.
 */
public class SlidingItemMenuRecyclerView extends RecyclerView {

    public SlidingItemMenuRecyclerView(Context context) {
        super(context);
    }

    /**
     * This two-argument form is the one layout inflation calls.
     */
    public SlidingItemMenuRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingItemMenuRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
