/*
 * Draws a centred row of outlined circles, one per page of the attached ViewPager, and fills the
 * circle of the selected page. Nothing appears until setViewPager runs: it registers this view as
 * the pager's page-change listener, reads the current item and asks for a new layout. onMeasure
 * then sizes the view from the adapter's count, and onDraw places the circles. onPageSelected is
 * the only callback that changes state; it stores the new index and redraws. With no pager or no
 * adapter the count is zero, the row has no width and onDraw draws nothing.
 */
package ac.news.almamlaka.Utility;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Row of dots under a ViewPager, one per page; the dot of the current page is filled and follows
 * the pager as pages change.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Both radius and gap are pixel sizes scaled by screen density in the constructor; at density
     * 2, radius is 8 px and gap is 16 px.
     */
    private float radius;
    private float gap;
    private ViewPager viewPager;
    /**
     * Index of the circle drawn filled; an index at or beyond the page count fills no circle.
     */
    private int currentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        radius = 4 * density;
        gap = 8 * density;
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(density);
        strokePaint.setColor(Color.WHITE);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);
    }

    public void setViewPager(ViewPager view) {
        // Detaching from the previous pager stops it from still changing currentPage here.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = view;
        viewPager.addOnPageChangeListener(this);
        currentPage = viewPager.getCurrentItem();
        // A new layout is needed because the new pager's page count, and so the wanted width, can
        // differ from the old one.
        requestLayout();
        invalidate();
    }

    private int getPageCount() {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return 0;
        }
        return viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getPageCount();
        float stroke = strokePaint.getStrokeWidth();
        // Each circle takes 2 * radius + stroke, because the outline reaches stroke / 2 past the
        // radius on each side. With 3 pages, radius 8, stroke 2, gap 16 and no padding, the width
        // is 3 * 18 + 2 * 16 = 86. Math.max stops a zero count from subtracting one gap.
        int width = (int) Math.ceil(getPaddingLeft() + getPaddingRight() + count * (2 * radius + stroke) + Math.max(0, count - 1) * gap);
        int height = (int) Math.ceil(getPaddingTop() + getPaddingBottom() + 2 * radius + stroke);
        // resolveSize lets an exact or at-most spec from the parent replace or cap the wanted
        // size.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        float stroke = strokePaint.getStrokeWidth();
        float step = 2 * radius + stroke + gap;
        float rowWidth = count * (2 * radius + stroke) + (count - 1) * gap;
        // Centres the row inside the padded area; if the view is narrower than the row, left falls
        // below the padding and the row overflows equally on both sides.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            // The first centre sits stroke / 2 + radius in from the row's left edge, and each
            // later one is one step further. With left 0, stroke 2, radius 8 and step 34, the
            // centres are 9, 43 and 77.
            float cx = left + stroke / 2 + radius + i * step;
            // The fill is drawn before the outline, so the stroke paints over the filled circle's
            // edge.
            if (i == currentPage) {
                canvas.drawCircle(cx, cy, radius, fillPaint);
            }
            canvas.drawCircle(cx, cy, radius, strokePaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
