/*
 * Shows the bookmarked news stored as JSON under the "newsFav" preference key, in reverse of
 * stored order, and lets a row's like action remove its entry. NewsFavorites loads the list;
 * clickRowLike edits it, writes it back through the default SharedPreferences and rebuilds the
 * adapter from a fresh load. The fragment passes itself as the row listener, so every adapter it
 * builds routes row clicks back here.
 */
package app.news.paging

import ac.news.almamlaka.Model.TopFiveModel
import ac.news.almamlaka.R
import ac.news.almamlaka.Utility.swipe.SlidingItemMenuRecyclerView
import ac.news.almamlaka.application.MyApplication
import app.home.adapters.BookmarkNewsAdapter
import app.model.TopFiveRowListener
import app.news.util.NewsFavorites

import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson

import java.util.ArrayList

class BookmarkFragment: Fragment(), TopFiveRowListener {
    lateinit var recyclerView: SlidingItemMenuRecyclerView
    lateinit var bookmarks: ArrayList<TopFiveModel>

    var newsListener: TopFiveRowListener = this

    override fun clickRowLike(model: TopFiveModel?, position: Int) {
        val ctx = context
        val editList: ArrayList<TopFiveModel>? = NewsFavorites.loadFavorites(ctx, "newsFav")

        if (editList != null) {
            var newsId: String? = ""
            var itemId: String? = ""

            // Removes only the first entry whose id equals the clicked model's id; the break stops
            // the loop right after removeAt, so shifted indices are never read. If model is null,
            // newsId is null and only an entry with a null id matches.
            for (i in editList.indices) {
                val topModel = editList[i]

                try {
                    newsId = model?.id
                    itemId = editList[i].id
                } catch (e: NumberFormatException) {
                        e.printStackTrace()
                }
                if (newsId == itemId) {
                    editList.removeAt(i)
                    break
                }
            }
            val prefs = PreferenceManager.getDefaultSharedPreferences(ctx)
            val editor = prefs.edit()
            val gson = Gson()
            val jsonFavorites = gson.toJson(editList)
            editor.putString("newsFav", jsonFavorites)
            editor.commit()
        }

        // Reloads from preferences rather than reusing editList and builds a new adapter, so the
        // list shown matches what was just saved; reverse keeps the same ordering as onCreateView.
        bookmarks = NewsFavorites.loadFavorites(requireContext(), "newsFav")
        bookmarks.reverse()

        val bookmarkNewsAdapter = BookmarkNewsAdapter(bookmarks, requireContext() , newsListener)
        recyclerView.adapter = bookmarkNewsAdapter
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root: View = inflater.inflate(R.layout.fragment_bookmark, container, false)

        recyclerView = root.findViewById(R.id.bookmarkRecycerView)

        // Any failure in loading or binding is swallowed, leaving the returned view with no
        // adapter and the list never filled.
        try {
            bookmarks = NewsFavorites.loadFavorites(requireContext(), "newsFav")
            bookmarks.reverse()
            val adapter: BookmarkNewsAdapter = BookmarkNewsAdapter(bookmarks, requireContext(), newsListener)

            recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            recyclerView.adapter = adapter
            recyclerView.visibility = View.VISIBLE
            recyclerView.setHasFixedSize(true)
        }
        catch (e: Exception){ }

        return root
    }

    override fun onPause() {

        super.onPause()
    }

    override fun onResume() {
        MyApplication.applyLocale(requireActivity())

        super.onResume()
    }

    override fun onStop() {
        MyApplication.applyLocale(requireActivity())

        super.onStop()
    }
}
