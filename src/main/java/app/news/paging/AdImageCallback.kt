/*
 * Observes values, casts each to MainImageModel and has Picasso load its mainimg, as text, into
 * the fragment's adNews view.
 */
package app.news.paging

import ac.news.almamlaka.ui.Fragments.NewsDetailsAPIFragment

import androidx.lifecycle.Observer

import com.squareup.picasso.Picasso

import app.model.MainImageModel

class AdImageCallback <T> (private val fragment: NewsDetailsAPIFragment) : Observer<T> {

    override fun onChanged(playObj: T) {
        // The cast sits outside the try, so a value of another type throws here.
        val model = playObj as MainImageModel
        try {
            val urlAdImage = Picasso.get().load(
                model.mainimg.toString()
            )
            urlAdImage.into(fragment.adNews, null)
        } catch (e: Exception) {

        }
    }
}
