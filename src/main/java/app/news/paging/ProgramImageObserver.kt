package app.news.paging

import ac.news.almamlaka.ui.Fragments.ProgramPagingFragment
import androidx.lifecycle.Observer
import app.model.MainImageModel

class ProgramImageObserver(private val fragment: ProgramPagingFragment) :
    Observer<MainImageModel> {
    /**
     * If the model is null or reading mainimg fails, the exception is caught and title keeps its
     * previous value.
     */
    override fun onChanged(mainImageModel: MainImageModel?) {
        try {
            fragment.title = mainImageModel!!.mainimg.toString()
        } catch (e: java.lang.Exception) {

        }
    }
}
