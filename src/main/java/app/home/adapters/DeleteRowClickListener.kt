/*
 * Collapses a bookmark row after its delete control is tapped, then reports the removal. onClick
 * shrinks the item layout to zero width, hides the delete icon and slides the frame and the item
 * layout upward together. One second later it passes the row's news entry and the stored position
 * to the adapter's refreshCallback.
 */
package app.home.adapters

import ac.news.almamlaka.R
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout

class DeleteRowClickListener(
    val adapter: BookmarkNewsAdapter,
    val holder: BookmarkNewsAdapter.BookmarkViewHolder,
    val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The width is zeroed by writing the params back, so the layout is requested again; the
        // cast expects layoutItem to sit inside a LinearLayout.
        var params : LinearLayout.LayoutParams = (holder.itemView.findViewById<RelativeLayout>(R.id.layoutItem)?.layoutParams as LinearLayout.LayoutParams)
        params.width = 0
        holder.itemView.findViewById<RelativeLayout>(R.id.layoutItem).layoutParams = params
        holder.itemView.findViewById<RelativeLayout>(R.id.deleteIcon).visibility =
            View.INVISIBLE
        val handler = Handler(Looper.getMainLooper())
        // 240dp converted to pixels for the current screen density, for example 480 px at density
        // 2.0.
        val dpHeight = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 240f, adapter.context.resources.displayMetrics
        ).toInt()
        val anim: TranslateAnimation =
            TranslateAnimation(
                0.0f, 0.0f, 0.0f, -dpHeight.toFloat()
            )
        // 1000 ms matches the postDelayed delay below, so the callback runs as the slide ends;
        // with fillAfter false the views return to place afterwards.
        anim.duration = 1000
        anim.fillAfter = false
        holder.itemView.findViewById<FrameLayout>(R.id.frameWidth).startAnimation(
            anim
        )
        holder.itemView.findViewById<RelativeLayout>(R.id.layoutItem).startAnimation(
            anim
        )
        // Notify the callback once the slide-out animation has finished
        handler.postDelayed(
            Runnable {
                adapter.refreshCallback.clickRowLike(
                    adapter.news?.get(position!!), position
                )
            }, 1000
        )
    }
}
