// Stand-in for the RtlViewPager library (not served by any reachable registry): only the members this app
// calls.
package com.duolingo.open.rtlviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * A plain ViewPager here, so pages keep left-to-right order in right-to-left layouts, unlike the
 * library's pager.
 */
public class RtlViewPager extends ViewPager {

    public RtlViewPager(Context context) {
        super(context);
    }

    public RtlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
