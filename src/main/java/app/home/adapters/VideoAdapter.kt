/*
 * Feeds a RecyclerView of video entries, where a null entry shows a loading row and any other
 * entry shows a thumbnail, a bookmark toggle and a share button. onBindViewHolder wires each row:
 * taps go to VideoActionListener with an action code and the position, while the bookmark toggle
 * is an inline listener that edits the favorites list saved as JSON in the default shared
 * preferences under "newsFav". Each video is stored there as a TopFiveModel keyed by its vID with
 * the title "VIDEO", and NewsFavorites.isFavorite decides which bookmark icon a row shows. After
 * each toggle the whole list is rebound so the icons follow the saved list.
 */
package app.home.adapters

import ac.news.almamlaka.Model.TopFiveModel
import ac.news.almamlaka.R
import ac.news.almamlaka.ui.Activites.LiveStreamActivity

import android.content.Context
import android.content.Intent
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.net.ConnectivityManager

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import app.model.VideoModel
import app.news.util.NewsFavorites

import com.google.gson.Gson
import com.squareup.picasso.Picasso

class VideoAdapter(private val activity: FragmentActivity?,
                   var items: ArrayList<VideoModel?>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View type for null entries; its bind branch does nothing, so the progress layout stays as
     * inflated.
     */
    private val loadingViewType = 1
    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (items[position] == null) {
            loadingViewType
        } else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            0 -> {
                try {
                    // A thumb equal to "" sets the placeholder directly; a null thumb becomes the
                    // text "null" and still goes through Picasso, where the error drawable covers
                    // a failed load.
                    if (items[position]?.thumb.toString() != "") {
                        Picasso
                                .get()
                                .load(items[position]?.thumb.toString())
                                .placeholder(R.drawable.horzintal_placeholder)
                                .error(R.drawable.horzintal_placeholder)
                                .into(holder.itemView.findViewById<ImageView>(R.id.imgNews))
                    } else {
                        holder.itemView.findViewById<ImageView>(R.id.imgNews).setImageResource(R.drawable.horzintal_placeholder)
                    }
                    holder.itemView.setOnClickListener(VideoActionListener(0, position, this))
                } catch (e: Exception) {
                }

                // Builds the same key the bookmark listener builds, so the icon reflects whether
                // this vID is already saved: bookmark_list when saved, bookmark_icon when not.
                var newsFav = TopFiveModel()
                newsFav.id = items[position]?.vID.toString()
                newsFav.mainImage = items[position]?.thumb.toString()
                newsFav.title = "VIDEO"

                if (NewsFavorites.isFavorite(newsFav, activity)) {
                    holder.itemView.findViewById<ImageView>(R.id.bookmark).setImageDrawable(activity?.resources?.getDrawable(R.drawable.bookmark_list))
                } else {
                    holder.itemView.findViewById<ImageView>(R.id.bookmark).setImageDrawable(activity?.resources?.getDrawable(R.drawable.bookmark_icon))
                }
                holder.itemView.findViewById<ImageView>(R.id.bookmark).setOnClickListener(
                        object : View.OnClickListener {
                            override fun onClick(v: View) {
                                // Rebuilt from items[position] at click time rather than reusing
                                // the bind-time object, so the toggle acts on the entry currently
                                // at that index.
                                var newsFav = TopFiveModel()
                                newsFav.id = items[position]?.vID.toString()
                                newsFav.mainImage = items[position]?.thumb.toString()
                                newsFav.title = "VIDEO"

                                if (NewsFavorites.isFavorite(newsFav, activity)) {
                                    // If the entry is already saved, the icon flips at once, and
                                    // then the first stored entry with a matching id is removed.
                                    holder.itemView.findViewById<ImageView>(R.id.bookmark).setImageDrawable(activity?.resources?.getDrawable(R.drawable.bookmark_icon))

                                    var arrayList = NewsFavorites.loadFavorites(activity, "newsFav")
                                    if (arrayList != null) {
                                        var id: String? = ""
                                        var sArticleId: String? = ""
                                        for (x in 0 until arrayList.size) {
                                            val favorite = arrayList.get(x)
                                            try {
                                                id = newsFav.id
                                                sArticleId = arrayList.get(x).id
                                            } catch (e: NumberFormatException) {
                                                e.printStackTrace()
                                            }
                                            // Stopping after the first removal matters because the
                                            // loop's range was fixed from the starting size; going
                                            // on would skip the shifted entry and run past the new
                                            // end. Example: with [A, B, C] and B saved, index 1 is
                                            // removed and [A, C] is saved.
                                            if (id == sArticleId) {
                                                arrayList.removeAt(x)
                                                break
                                            }
                                        }
                                        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
                                        val editor = prefs.edit()
                                        val gson = Gson()
                                        // The whole list is written back as one JSON string that
                                        // replaces the previous value, and commit writes it
                                        // synchronously.
                                        val jsonFavorites = gson.toJson(arrayList)
                                        editor.putString("newsFav", jsonFavorites)
                                        editor.commit()
                                    }
                                    // Rebinds every row, so each bookmark icon is recomputed
                                    // through isFavorite.
                                    notifyDataSetChanged()
                                } else {
                                    var arrayList = NewsFavorites.loadFavorites(activity, "newsFav")
                                    // A missing saved list starts a new one; this branch runs only
                                    // when isFavorite found no match, so each click appends the
                                    // entry once.
                                    if (arrayList == null) arrayList = ArrayList()
                                    arrayList?.add(newsFav)
                                    val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
                                    val editor = prefs.edit()
                                    val gson = Gson()
                                    val jsonFavorites = gson.toJson(arrayList)
                                    editor.putString("newsFav", jsonFavorites)
                                    editor.commit()
                                    holder.itemView.findViewById<ImageView>(R.id.bookmark).setImageDrawable(activity?.resources?.getDrawable(R.drawable.bookmark_list))
                                    notifyDataSetChanged()
                                }
                            }
                        })

                holder.itemView.findViewById<ImageView>(R.id.shareIconDetails).setOnClickListener(VideoActionListener(1, position, this))
            }
            loadingViewType -> {
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var viewHolder: RecyclerView.ViewHolder? = null

        when (viewType) {
            0 -> {
                // Item rows use the diigital_video layout from the parent's context;
                // getItemViewType returns only 0 or 1, so the other branch serves loading rows
                // with progress_view from activity.
                var view = LayoutInflater.from(parent.context)
                        .inflate(ac.news.almamlaka.R.layout.diigital_video, parent, false)
                viewHolder = VideoViewHolder(view)
            }
            else -> {
                var view = LayoutInflater.from(activity)
                        .inflate(ac.news.almamlaka.R.layout.progress_view, parent, false)
                viewHolder = ProgressViewHolder(view)
            }
        }
        return viewHolder!!
    }

    internal class ProgressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    internal class VideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    // action 0 plays the video, action 1 shares its link
    internal class VideoActionListener(
            private val action: Int,
            private val position: Int,
            private val adapter: VideoAdapter
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            when (action) {
                0 -> {
                    // activity must be non-null here, because the !! throws otherwise; playback
                    // starts only with a connected active network, and otherwise the no_internet
                    // string is passed on with the application context.
                    val connMgr = adapter.activity!!
                            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val networkInfo = connMgr.activeNetworkInfo

                    if (networkInfo != null && networkInfo.isConnected) {
                        val intent = Intent(adapter.activity, LiveStreamActivity::class.java)
                        intent.putExtra("url", adapter.items[position]?.link)
                        adapter.activity?.startActivity(intent)
                    } else {
                        adapter.activity?.let {
                            j.a.a.a.a(it.applicationContext, it.
                                    resources.getString(R.string.no_internet), 1).show()
                        }
                    }
                }
                1 -> {
                    val sendIntent = Intent()
                    sendIntent.action = Intent.ACTION_SEND
                    // The shared text is a fixed episode address ending in the entry's vID; a null
                    // entry or vID puts the text "null" at the end.
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "https://www.newschannel.example/videos/singleepisode/" + adapter.items[position]?.vID.toString())
                    sendIntent.type = "text/plain"
                    adapter.activity?.startActivity(sendIntent)
                }
                else -> throw NullPointerException()
            }
        }
    }
}
