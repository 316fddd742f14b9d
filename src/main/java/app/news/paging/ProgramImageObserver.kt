package app.news.paging

import ac.news.almamlaka.ui.Fragments.ProgramPagingFragment
import androidx.lifecycle.Observer
import app.home.adapters.ProgramAdapter
import app.model.MainImageModel

class ProgramImageObserver(private val fragment: ProgramPagingFragment) :
    Observer<MainImageModel> {
    /**
     * If the model is null or reading mainimg fails, the exception is caught and adImageUrl keeps its
     * previous value. An adapter already built from the episodes is handed the ad and its header
     * is bound again.
     */
    override fun onChanged(mainImageModel: MainImageModel?) {
        try {
            fragment.adImageUrl = mainImageModel!!.mainimg.toString()
            (fragment.recyclerNews.adapter as ProgramAdapter?)?.let {
                it.adImageUrl = fragment.adImageUrl
                it.notifyItemChanged(0)
            }
        } catch (e: java.lang.Exception) {

        }
    }
}
