/*
 * Feeds a RecyclerView of program videos in which the entry at index 0, when not null, is drawn as
 * a header and every null entry as a loading row. getItemViewType picks the type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills images and text and
 * attaches ProgramClickListener instances. Each listener keeps only an action code, the bound
 * index and the adapter, and it reads items and activity when clicked, so it acts on whatever
 * entry sits at that index at that moment.
 */
package app.home.adapters

import ac.news.almamlaka.R
import ac.news.almamlaka.Utility.CustomTextViewBold
import ac.news.almamlaka.ui.Activites.LiveStreamActivity

import android.content.Intent
import android.net.Uri
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import app.model.VideoModel

import com.squareup.picasso.Picasso

class ProgramAdapter(private val activity: FragmentActivity?,
                     var items: ArrayList<VideoModel?>, var adImageUrl: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val loadingViewType: Int
    /**
     * Negative so it cannot collide with item type 0 or loading type 1.
     */
    private val headerViewType = -1

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // The null check comes first, so a null at index 0 gives a loading row, not a header.
        // Example: [v0, v1, null] gives -1, 0, 1.
        return if (items[position] == null) {
            loadingViewType
        } else if (position == 0) {
            headerViewType
        } else {
            0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            0 -> {
                try {
                    // A null thumb becomes the text "null", since toString on a nullable value
                    // yields that; the placeholder shows while loading and on failure.
                    Picasso
                            .get()
                            .load(items[position]?.thumb.toString())
                            .placeholder(R.drawable.horzintal_placeholder)
                            .error(R.drawable.horzintal_placeholder)
                            .into(holder.itemView.findViewById<ImageView>(R.id.img))
                    // This is set inside the try, so an exception from the image load above also
                    // skips this listener, while the playlist listener below is always attached.
                    holder.itemView.findViewById<RelativeLayout>(R.id.promo).setOnClickListener(ProgramClickListener(0, position, this))
                }catch (e: Exception){}
                holder.itemView.findViewById<RelativeLayout>(R.id.playlist).setOnClickListener(ProgramClickListener(1, position, this))
            }

            headerViewType -> {
                // items[0] is the bound entry, since the header type is only returned for index 0.
                Picasso
                        .get()
                        .load(items[0]?.thumb.toString())
                        .placeholder(R.drawable.horzintal_placeholder)
                        .error(R.drawable.horzintal_placeholder)
                        .into(holder.itemView.findViewById<ImageView>(R.id.imageBackgroundProgram))
                try{
                    Picasso
                            .get()
                            .load(adImageUrl)
                            .into(holder.itemView.findViewById<ImageView>(R.id.adNews))
                }catch (e :Exception){}
                // Tapping the ad hides it; nothing in this adapter sets it visible again when the
                // header is rebound.
                holder.itemView.findViewById<ImageView>(R.id.adNews)
                        .setOnClickListener { holder.itemView.findViewById<View>(R.id.adNews).visibility = View.GONE }


                // Parsed as HTML so markup in the description shows as styled text.
                holder.itemView.findViewById<CustomTextViewBold>(R.id.titleNewsProgram).text = Html.fromHtml(items[position]?.description.toString())
                holder.itemView.setOnClickListener(ProgramClickListener(2, position, this))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var viewHolder: RecyclerView.ViewHolder? = null

        // Item rows inflate with the parent's context, and header and loading rows with activity;
        // the loading layout reuses HeaderViewHolder, which only carries the view.
        when (viewType) {
            0 -> {
                var view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.adapter_program, parent, false)
                viewHolder = ProgramViewHolder(view)
            }
            headerViewType -> {
                var view = LayoutInflater.from(activity)
                        .inflate(R.layout.adapter_header_program, parent, false)
                viewHolder = HeaderViewHolder(view)
            }
            else -> {
                var view = LayoutInflater.from(activity)
                        .inflate(R.layout.progress_view, parent, false)
                viewHolder = HeaderViewHolder(view)
            }
        }
        return viewHolder!!
    }

    internal class ProgramViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    internal class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    init {
        loadingViewType = 1
    }

    /**
     * Action 0 comes from the promo area, 1 from the playlist button and 2 from the header; 0 and
     * 2 both open LiveStreamActivity with the entry's link as the "url" extra.
     */
    internal class ProgramClickListener(
            private val action: Int,
            private val position: Int,
            private val adapter: ProgramAdapter
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            when (action) {
                0 -> {
                    val intent = Intent(adapter.activity, LiveStreamActivity::class.java)
                    intent.putExtra("url", adapter.items[position]?.link)
                    adapter.activity?.startActivity(intent)
                }
                // opens the playlist in the YouTube app, falling back to any viewer
                1 -> try {
                    var uri = Uri.parse(adapter.items[position]?.play_list_link)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    // Pinning the component makes startActivity throw when that activity is
                    // absent, and that exception is what leads to the implicit intent below.
                    intent.setClassName("com.google.android.youtube", "com.google.android.youtube.app.froyo.phone.PlaylistActivity")
                    try {
                        adapter.activity?.startActivity(intent)
                    } catch (ex: Exception) {
                        uri = Uri.parse(adapter.items[position]?.play_list_link)
                        val intent2 = Intent(Intent.ACTION_VIEW, uri)
                        try {
                            adapter.activity?.startActivity(intent2)
                        } catch (ex2: Exception) {
                        }

                    }

                } catch (e: Exception) {
                }
                2 -> {
                    val intentArticle = Intent(adapter.activity, LiveStreamActivity::class.java)
                    intentArticle.putExtra("url", adapter.items[position]?.link)
                    adapter.activity?.startActivity(intentArticle)
                }
                else -> throw NullPointerException()
            }
        }
    }


}
