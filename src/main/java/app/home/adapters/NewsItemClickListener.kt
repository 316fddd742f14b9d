/*
 * Opens the bookmarked item at a fixed position when its row is tapped, choosing either a video
 * player or a details screen.
 */
package app.home.adapters

import ac.news.almamlaka.Model.TopFiveModel
import ac.news.almamlaka.R
import ac.news.almamlaka.ui.Activites.BookmarkVedioPlayerActivity
import ac.news.almamlaka.ui.Activites.MainActivity
import ac.news.almamlaka.ui.Fragments.NewsDetailsFragment
import android.content.Intent
import android.view.View

class NewsItemClickListener(val adapter: BookmarkNewsAdapter,val position : Int) : View.OnClickListener {
    /**
     * The position is the one passed at construction; it is not re-read from a holder.
     */
    override fun onClick(v: View?) {
            // A title equal to "VIDEO" sends the item's id to BookmarkVedioPlayerActivity. Every
            // other item is handed to NewsDetailsFragment field by field, plus the whole model,
            // and that fragment is pushed into R.id.container. The else branch casts the adapter's
            // context to MainActivity.
            if (adapter.news?.get(position!!)?.title.toString() == "VIDEO") {
                val intent = Intent(adapter.context, BookmarkVedioPlayerActivity::class.java)
                intent.putExtra("id", adapter.news?.get(position!!)?.id)
                adapter.context.startActivity(intent)
            } else {
                (adapter.context as MainActivity).addFragmentWithBackStack(
                    NewsDetailsFragment.newInstance(
                            adapter.news?.get(position!!)?.id.toString(), adapter.news?.get(position!!)?.title,
                            adapter.news?.get(position!!)?.description, adapter.news?.get(position!!)?.mainImage,
                            adapter.news?.get(position!!)?.article_label, adapter.news?.get(position!!)?.cat_id,
                            adapter.news?.get(position!!)?.createdOn, adapter.news?.get(position!!)?.modifiedOn,
                            articleModel = adapter.news?.get(position!!)!!
                    ),
                    R.id.container,
                    ""
                )
            }
            }
    }
