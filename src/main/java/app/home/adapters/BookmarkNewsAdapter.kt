/*
 * Shows a list of TopFiveModel items as bookmark rows in a RecyclerView. Each row has a
 * Picasso-loaded image, a title that animates in over a dark card, and two click targets.
 * getItemCount and onBindViewHolder read the same news list, so a null list gives zero rows and
 * nothing is bound. Row clicks go to NewsItemClickListener and delete clicks go to
 * DeleteRowClickListener; each is built with this adapter and the position known at bind time.
 */
package app.home.adapters

import ac.news.almamlaka.Model.TopFiveModel
import ac.news.almamlaka.R
import ac.news.almamlaka.Utility.CustomTextView
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.model.TopFiveRowListener
import com.squareup.picasso.Picasso

class BookmarkNewsAdapter(val news: ArrayList<TopFiveModel>?, val context: Context, val refreshCallback: TopFiveRowListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class BookmarkViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int {
        return news?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates BookmarkViewHolder instances.
        holder as BookmarkViewHolder
        // Any exception thrown while binding is caught and ignored, so the row stays in whatever
        // state it reached before the failure.
        try {
            // An empty image string skips the network load and sets the placeholder directly. Any
            // other text goes to Picasso, and that includes "null" when mainImage is null, because
            // toString is called. Picasso then shows the same placeholder while loading and if the
            // load fails.
            if (news?.get(position)?.mainImage.toString() != "") {
                Picasso.get().load(news?.get(position)?.mainImage.toString()).placeholder(R.drawable.horzintal_placeholder).error(R.drawable.horzintal_placeholder).into(holder.itemView.findViewById<ImageView>(R.id.imgNews), null)
            } else {
                holder.itemView.findViewById<ImageView>(R.id.imgNews).setImageResource(R.drawable.horzintal_placeholder)
            }
            val title = news?.get(position)?.title.toString()
            // Only the exact title "VIDEO" hides both the title and its dark card. A null title
            // becomes "null" and takes the visible branch.
            if (title == "VIDEO") {
                holder.itemView.findViewById<CustomTextView>(R.id.titleBookmark).visibility = View.GONE
                holder.itemView.findViewById<RelativeLayout>(R.id.cardBlack).visibility = View.GONE
            } else {
                holder.itemView.findViewById<CustomTextView>(R.id.titleBookmark).text = news?.get(position)?.title
                val animation = AnimationUtils.loadAnimation(context, R.anim.bottom_up)
                holder.itemView.findViewById<CustomTextView>(R.id.titleBookmark).animation = animation

                // Visibility is set in both branches because recycled views keep the state from
                // their previous row.
                holder.itemView.findViewById<CustomTextView>(R.id.titleBookmark).visibility = View.VISIBLE
                holder.itemView.findViewById<RelativeLayout>(R.id.cardBlack).visibility = View.VISIBLE
            }
            // Listeners are replaced on every bind, so a recycled view does not keep the position
            // of the row it showed before.
            holder.itemView.setOnClickListener(NewsItemClickListener(this, position))
            holder.itemView.findViewById<RelativeLayout>(R.id.deleteIcon).setOnClickListener(DeleteRowClickListener(this, holder, position))
        } catch (e: Exception) {
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BookmarkViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_bookmark_news, parent, false))
    }
}
