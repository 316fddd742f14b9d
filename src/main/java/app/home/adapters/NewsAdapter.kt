/*
 * Shows a paged news list in a RecyclerView, where a null entry stands for a loading row.
 * getItemViewType maps null to type 1 and anything else to 0. onCreateViewHolder inflates the
 * progress or news layout from that type, and only type 0 rows are bound. The null marker is
 * appended by NewsLoadingRowRunnable and removed by removeLoadingView, while addAll appends data
 * without sending any change notification.
 */
package app.home.adapters

import ac.news.almamlaka.R
import ac.news.almamlaka.Utility.CustomTextView
import ac.news.almamlaka.ui.Activites.MainActivity
import ac.news.almamlaka.ui.Fragments.NewsDetailsAPIFragment
import android.content.Context
import android.net.ConnectivityManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.model.NewsModel
import com.squareup.picasso.Picasso

class NewsAdapter(


    val activity: FragmentActivity?,
    var itemsCells: ArrayList<NewsModel?>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val loadingViewType = 1


    override fun getItemCount(): Int = itemsCells.size

    override fun getItemViewType(position: Int): Int {
        // Null entries are loading rows.
        return if (itemsCells[position] == null) loadingViewType else 0

    }

    /**
     * Drops the loading row when it is the last entry.
     */
    fun removeLoadingView() {
        // Removes only a trailing null, so a list without the marker is untouched. After removeAt
        // the size equals the removed index: with 5 entries, the null at index 4 is dropped and
        // notifyItemRemoved(4) is sent.
        if (itemsCells.isNotEmpty() && itemsCells[itemsCells.size - 1] == null) {
            itemsCells.removeAt(itemsCells.size - 1)
            notifyItemRemoved(itemsCells.size)
        }
    }

    fun addAll(list: List<NewsModel?>) {
        itemsCells.addAll(list)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder.itemViewType == 0) {
            try {
                // Any non-empty path goes to Picasso, with the placeholder shown while loading and
                // on error; an empty path sets the placeholder directly.
                if (itemsCells[position]?.mainImage.toString() != "") {
                    Picasso
                        .get()
                        .load(itemsCells[position]?.mainImage.toString())
                        .placeholder(R.drawable.horzintal_placeholder)
                        .error(R.drawable.horzintal_placeholder)
                        .into(holder.itemView.findViewById<ImageView>(R.id.imgNews), null)
                } else {
                    holder.itemView.findViewById<ImageView>(R.id.imgNews)
                        .setImageResource(R.drawable.horzintal_placeholder)
                }
                holder.itemView.findViewById<CustomTextView>(R.id.titleBookmark).text = itemsCells[position]?.title
                val animation =
                    AnimationUtils.loadAnimation(
                        activity,
                        R.anim.bottom_up
                    )
                holder.itemView.findViewById<CustomTextView>(R.id.titleBookmark)
                    .setAnimation(
                        animation
                    )
                holder.itemView.findViewById<CustomTextView>(R.id.titleBookmark).visibility =
                    View.VISIBLE
                // The handler reads itemsCells[position] when tapped, using the position captured
                // at bind time. With an active connection it pushes NewsDetailsAPIFragment for the
                // item's id into R.id.container on the back stack; offline it shows the
                // no_internet toast.
                holder.itemView.setOnClickListener {
                    val connManager = (activity?.getSystemService(
                        Context.CONNECTIVITY_SERVICE
                    ) as ConnectivityManager)
                    val networkInfo = connManager.activeNetworkInfo
                    if (networkInfo != null && networkInfo.isConnected) {
                        (activity as MainActivity).addFragmentWithBackStack(
                            NewsDetailsAPIFragment.newInstance(
                                itemsCells[position]?.id.toString()
                            ), R.id.container, ""
                        )
                    } else if (activity != null)
                        Toast.makeText(
                            activity.applicationContext,
                            activity.getResources().getString(R.string.no_internet),
                            Toast.LENGTH_LONG
                        ).show()
                }
            } catch (ex: Exception) {

            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 0 gets the news layout; any other type, that is the loading type, gets the progress
        // layout.
        return if (viewType == 0) {
            val v =
                LayoutInflater.from(parent.context).inflate(R.layout.adapter_news_tabs, parent, false)
            NewsViewHolder(v)
        } else {
            val view =
                LayoutInflater.from(activity).inflate(R.layout.progress_view, parent, false)
            ProgressViewHolder(view)
        }

    }

    /**
     * Both holders are plain wrappers; binding looks up views by id each time.
     */
    class NewsViewHolder(v: View) : RecyclerView.ViewHolder(v) {

    }

    class ProgressViewHolder(v: View) : RecyclerView.ViewHolder(v) {

    }
}
