/*
 * Builds the pages of a ViewPager, one per TopFiveModel in items, each page holding a FlipView
 * card with the news image, title, HTML description and bookmark, share and close controls.
 * instantiateItem inflates a page, fills it, attaches the nested listener classes and records the
 * page's frame in frameLayouts so setFrameBackground can later recolor every recorded frame.
 * setPrimaryItem then reveals the current page's title and, after the next layout pass, trims its
 * description to the lines that fit. Bookmarks live as a Gson JSON list under the "newsFav" key in
 * default shared preferences; NewsFavorites reads them and NewsClickListener rewrites them.
 */
package app.home.adapters

import ac.news.almamlaka.Model.TopFiveModel
import ac.news.almamlaka.R
import ac.news.almamlaka.ui.Activites.MainActivity
import ac.news.almamlaka.ui.Fragments.NewsDetailsFragment
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.preference.PreferenceManager
import android.text.Html
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.news.util.AppUtils
import app.news.util.NewsFavorites
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.squareup.picasso.Picasso
import eu.davidea.flipview.FlipView

/**
 * items fixes the page count, and the positions captured by each page's listeners index into it,
 * so its size must stay the same while pages exist.
 */
class NewsPagerAdapter(val context: Context, val items: Array<TopFiveModel>, bitMaps: ArrayList<Bitmap>) : PagerAdapter() {
    private var inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * The frames of the pages that the pager holds: instantiateItem adds each, destroyItem drops it.
     */
    private val frameLayouts = ArrayList<LinearLayout>()
    override fun getCount(): Int {
        return items.size
    }

    /**
     * instantiateItem returns the inflated page view itself as the key, so equality with the view
     * is the whole test.
     */
    override fun isViewFromObject(view: View, o: Any): Boolean {
        return view == o
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
        frameLayouts.remove(`object`)
    }

    /**
     * Called by the ViewPager for each position it keeps alive. The returned view doubles as the
     * key for isViewFromObject and destroyItem.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val myImageLayout = inflater.inflate(R.layout.adapter_home_viewpager, container, false)
        val newsImage = myImageLayout.findViewById<ImageView>(R.id.newsImage)
        val bookmark_icon = myImageLayout.findViewById<ImageView>(R.id.bookmark)
        val shareIcon = myImageLayout.findViewById<ImageView>(R.id.shreIcon)
        val closeBtn = myImageLayout.findViewById<RelativeLayout>(R.id.closeBtn)
        val newsImageDetails = myImageLayout.findViewById<ImageView>(R.id.newsImageDetails)
        val details = myImageLayout.findViewById<TextView>(R.id.details)
        val titleTxt = myImageLayout.findViewById<TextView>(R.id.titleTxtAdapter)
        val flipView = myImageLayout.findViewById<FlipView>(R.id.flipView)
        // The frame is recorded before any content is loaded, so a setFrameBackground call reaches
        // this page even if image or text loading fails below.
        frameLayouts.add(myImageLayout.findViewById<LinearLayout>(R.id.frameID))
        val moreLayout = myImageLayout.findViewById<RelativeLayout>(R.id.moreLayout)
        // Key 0 opens the details screen and then flips this card back, so the FlipView is passed
        // as the target.
        moreLayout.setOnClickListener(NewsClickListener(0, position, this, flipView))
        val topFiveModel = items[position]
        // The starting icon comes from stored favorites. The same check in NewsClickListener
        // decides whether a tap adds or removes this item.
        if (NewsFavorites.isFavorite(topFiveModel, context)) {
            bookmark_icon.setImageDrawable(context.resources.getDrawable(R.drawable.bookmark_list))
        } else {
            bookmark_icon.setImageDrawable(context.resources.getDrawable(R.drawable.bookmark_icon))
        }
        bookmark_icon.setOnClickListener(NewsClickListener(1, position, this, bookmark_icon))
        val adaptegetmainImage: String = items[position].mainImage.toString() + ""
        // Image failures are swallowed so the page is still added with its text and listeners.
        try {
            if (adaptegetmainImage != "") {
                // Glide hands the decoded Bitmap to NewsImageTarget, which adds a reflection
                // before showing it. Picasso loads the same address plainly into the details
                // image, with the placeholder shown while loading and on error.
                Glide.with(context).asBitmap().load(adaptegetmainImage).into(NewsImageTarget(newsImage))
            } else {
                newsImage.setImageResource(R.drawable.placholdervertical)
            }
            if (adaptegetmainImage != "") {
                Picasso.get()
                        .load(adaptegetmainImage)
                        .placeholder(R.drawable.placholdervertical).error(R.drawable.placholdervertical)
                        .into(newsImageDetails, null)
            } else {
                newsImageDetails.setImageResource(R.drawable.placholdervertical)
            }
        } catch (ex: Exception) {
        }
        try {
            // The description is parsed as HTML, so links become URLSpans that replaceUrlSpans
            // then restyles. It has to run after the text is set, because it reads the TextView's
            // current text.
            val txt: String = items[position].description.toString() + ""
            details.text = Html.fromHtml(txt)
            replaceUrlSpans(details)
            titleTxt.text = items[position].title
            // Only the first page shows its title when created. The others get it when
            // setPrimaryItem makes them current, together with the slide-up animation.
            if (position != 0) {
                titleTxt.visibility = View.GONE
            }
        } catch (ignored: Exception) {
        }
        flipView.setOnFlippingListener(object : FlipView.OnFlippingListener {
            override fun onFlipped(flipView: FlipView, isFlipped: Boolean) {
                // Flipping to the flipped side plays the zoomin animation, and flipping back plays
                // zoomout.
                if (isFlipped) {
                    val anim = ValueAnimator.ofFloat(1.0f, 1.1f)
                    anim.addUpdateListener(ScaleAnimatorListener(flipView))
                    val a = AnimationUtils.loadAnimation(context, R.anim.zoomin)
                    flipView!!.startAnimation(a)
                } else {
                    val a = AnimationUtils.loadAnimation(context, R.anim.zoomout)
                    flipView!!.startAnimation(a)
                }
            }
        })
        closeBtn.setOnClickListener(FlipClickListener(flipView))
        shareIcon.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val sendIntent = Intent()
                sendIntent.action = Intent.ACTION_SEND
                // The id is read when the share icon is tapped, so the shared text always matches
                // this page's item.
                val newsId = items[position].id
                sendIntent.putExtra(Intent.EXTRA_TEXT, "https://www.newsportal.example/news/$newsId")
                sendIntent.type = "text/plain"
                context.startActivity(sendIntent)
            }
        })
        (container as ViewPager).addView(myImageLayout, 0)
        return myImageLayout
    }

    /**
     * ViewPager can call this more than once for the same page. Each call reloads the title
     * animation and adds another layout listener, but each listener removes itself after its first
     * run.
     */
    override fun setPrimaryItem(container: ViewGroup, position: Int, viewObject: Any) {
        val myImageLayout = viewObject as View
        val titleTxt = myImageLayout.findViewById<TextView>(R.id.titleTxtAdapter)
        val details = myImageLayout.findViewById<TextView>(R.id.details)
        val a = AnimationUtils.loadAnimation(context, R.anim.bottom_up)
        titleTxt.animation = a
        titleTxt.visibility = View.VISIBLE
        val vto = details.viewTreeObserver
        vto.addOnGlobalLayoutListener(EllipsizeLayoutListener(details))
    }

    /**
     * For every URLSpan, a NoUnderlineUrlSpan with the same URL is laid over the same start and
     * end. The link target stays the same and only the drawing changes.
     */
    fun replaceUrlSpans(textView: TextView) {
        val currentText = SpannableString(textView.text)
        val spans: Array<URLSpan> = currentText.getSpans(0, currentText.length, URLSpan::class.java)
        for (span in spans) {
            val url = span.url
            currentText.setSpan(NoUnderlineUrlSpan(url), currentText.getSpanStart(span), currentText.getSpanEnd(span), 0)
        }
        textView.text = currentText
    }

    /**
     * Affects only the frames recorded so far. Pages created later keep their layout's default
     * background until this is called again.
     */
    fun setFrameBackground(isDarkTheem: Boolean, resources: Resources) {
        for (frameLayout in frameLayouts) {
            if (isDarkTheem) {
                frameLayout.setBackgroundColor(resources.getColor(R.color.white))
            } else {
                frameLayout.setBackgroundColor(resources.getColor(R.color.dark_color))
            }
        }
    }

    /**
     * Applies the animated value to both axes. For example, a value of 1.05 draws the card at 105%
     * width and height.
     */
    class ScaleAnimatorListener constructor(private val flipper: FlipView) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
            flipper.scaleX = valueAnimator.animatedValue as Float
            flipper.scaleY = valueAnimator.animatedValue as Float
        }
    }

    /**
     * flip(false, 0L) returns the card to its unflipped side with no delay.
     */
    class FlipClickListener constructor(private val flipView: FlipView) : View.OnClickListener {
        override fun onClick(v: View) {
            flipView.flip(false, 0L)
        }
    }

    /**
     * super.updateDrawState first applies the usual link color and underline. The override then
     * turns off only the underline.
     */
    internal class NoUnderlineUrlSpan(url: String?) : URLSpan(url) {
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
        }
    }

    /**
     * key picks the action. With 0 the details fragment opens, and target must be the page's
     * FlipView and the adapter's context a MainActivity. With 1 the bookmark toggles, and target
     * must be the bookmark ImageView. Any other key does nothing.
     */
    class NewsClickListener constructor(private val key: Int, private val position: Int, private val adapter: NewsPagerAdapter, private val target: View) : View.OnClickListener {
        override fun onClick(v: View) {
            if (key == 0) {
                val appCompatActivity = adapter.context as MainActivity
                val topFiveModel = adapter.items[position]
                // id, article_label and cat_id are turned into strings by concatenation before
                // being passed. The fragment is added with a back-stack entry into R.id.container.
                appCompatActivity.addFragmentWithBackStack(NewsDetailsFragment.newInstance(("" + topFiveModel.id
                        ), topFiveModel.title, topFiveModel.description, topFiveModel.mainImage,
                        ("" + topFiveModel.article_label), ("" + topFiveModel.cat_id),
                        topFiveModel.createdOn, topFiveModel.modifiedOn,topFiveModel), R.id.container, "")
                val flipView = target as FlipView
                flipView.flip(false, 0L)
            } else if (key == 1) {
                val context = adapter.context
                val topFiveModel = adapter.items[position]
                // Removal path: the icon changes right away, then the first stored entry whose id
                // equals this item's id is removed and the shortened list is written back.
                if (NewsFavorites.isFavorite(topFiveModel, context)) {
                    val imageView = target as ImageView
                    imageView.setImageDrawable(context.resources.getDrawable(R.drawable.bookmark_icon))
                    val saveFavorites: ArrayList<TopFiveModel>? = NewsFavorites.loadFavorites(context, "newsFav")
                    // If nothing is stored, only the icon changes and preferences are left
                    // untouched.
                    if (saveFavorites != null) {
                        var s: String? = ""
                        var s1: String? = ""
                        var i = 0
                        while (i < saveFavorites.size) {
                            try {
                                s = topFiveModel.id
                                s1 = saveFavorites[i].id
                            } catch (e: NumberFormatException) {
                                e.printStackTrace()
                            }
                            if (s == s1) {
                                saveFavorites.removeAt(i)
                                break
                            }
                            i++
                        }
                        // commit writes synchronously, so a later isFavorite check on this page
                        // sees the new list.
                        val e = PreferenceManager.getDefaultSharedPreferences(context).edit()
                        val json = Gson().toJson(saveFavorites)
                        e.putString("newsFav", json)
                        e.commit()
                    }
                    // PagerAdapter's default getItemPosition keeps existing pages, so this does
                    // not rebuild them. That is why the icon is set directly above.
                    adapter.notifyDataSetChanged()
                } else {
                    // Add path: a missing list starts empty, this item is appended, and the whole
                    // list is saved again as JSON.
                    var saveFavorites: ArrayList<TopFiveModel>? = NewsFavorites.loadFavorites(context, "newsFav")
                    if (saveFavorites == null) {
                        saveFavorites = ArrayList()
                    }
                    saveFavorites.add(topFiveModel)
                    val e = PreferenceManager.getDefaultSharedPreferences(context).edit()
                    val json = Gson().toJson(saveFavorites)
                    e.putString("newsFav", json)
                    e.commit()
                    val imageView = target as ImageView
                    imageView.setImageDrawable(adapter.context.resources.getDrawable(R.drawable.bookmark_list))
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    class EllipsizeLayoutListener constructor(private val textView: TextView) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // The listener removes itself first, so changing maxLines does not retrigger this
            // method on the relayout it causes.
            textView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            val viewHeight = textView.height
            val lineHeight = textView.lineHeight
            // Integer division drops a partly visible line. For example, a height of 300 px with
            // 48 px lines gives 6 lines, ending in an ellipsis.
            val linesCount = viewHeight / lineHeight
            textView.maxLines = linesCount
            textView.ellipsize = TextUtils.TruncateAt.END
        }
    }

    class NewsImageTarget constructor(private val imageView: ImageView) : SimpleTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            try {
                var bitmap = resource
                // If adding the reflection throws, the placeholder is shown instead of the plain
                // bitmap.
                bitmap = AppUtils.addReflection(bitmap)
                imageView.setImageBitmap(bitmap)
            } catch (ex: Exception) {
                imageView.setImageResource(R.drawable.placholdervertical)
            }
        }

        override fun onLoadCleared(placeholder: Drawable?) { // this is called when imageView is cleared on lifecycle call or for
            // some other reason.
            // if you are referencing the bitmap somewhere else too other than this imageView
            // clear it here as you can no longer have the bitmap
        }
    }
}
