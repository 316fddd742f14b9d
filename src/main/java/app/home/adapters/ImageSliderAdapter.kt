/*
 * Pages a list of images for a ViewPager. Each page is an inflated view whose ImageView is filled
 * by Picasso and opens FullImageActivity with the image path when tapped. The inflated view is
 * both added to the container and returned as the page key. That is why isViewFromObject compares
 * the view with the key and destroyItem casts the key back to a View to remove it.
 */
package app.home.adapters

import ac.news.almamlaka.Model.TopFiveModel
import ac.news.almamlaka.R
import ac.news.almamlaka.ui.Activites.FullImageActivity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.squareup.picasso.Picasso

class ImageSliderAdapter(context: Context, images: List<TopFiveModel.Image>?): PagerAdapter() {
    var context = context
    var images = images
    var inflater: LayoutInflater = LayoutInflater.from(context)
    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        // Nothing to do when a page becomes the primary item
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun getCount(): Int {
        // A null list gives zero pages.
        return if (images == null) 0 else images!!.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = inflater.inflate(R.layout.adapter_image_slider,container,false)
        val imageView = view.findViewById<ImageView>(R.id.img)
        // Exceptions from the load are swallowed; the placeholder covers both the loading and the
        // failed state.
        try {
            Picasso
                .get()
                .load(images?.get(position)?.imgPath.toString())
                .placeholder(R.drawable.horzintal_placeholder)
                .error(R.drawable.horzintal_placeholder)
                .into(imageView,null)
        }catch (ex : Exception){
            // Image loading failures are ignored
        }

        imageView.setOnClickListener {
            val intent = Intent(context, FullImageActivity::class.java)
            // A null path is passed as the string "null".
            intent.putExtra("url",images?.get(position)?.imgPath.toString())
            context.startActivity(intent)
        }
        (container as ViewPager).addView(view,0)
        return view
    }
}
