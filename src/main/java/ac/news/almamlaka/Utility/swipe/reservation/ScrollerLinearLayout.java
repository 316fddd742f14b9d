/*
 * A LinearLayout that owns a Scroller: each draw pass calls computeScroll, which moves the content
 * to the scroller's current offset and schedules another frame until the scroller reports that it
 * has finished.
 */
package ac.news.almamlaka.Utility.swipe.reservation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class ScrollerLinearLayout extends LinearLayout {

    public final Scroller scroller;

    public ScrollerLinearLayout(Context context) {
        this(context, null);
    }

    public ScrollerLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    public Scroller getScroller() {
        return scroller;
    }
}
