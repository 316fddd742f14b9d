/*
 * Lists search results by title inside a popup; each bound row gets a NewsItemClick listener built
 * from this adapter and the row position.
 */
package app.home.adapters

import ac.news.almamlaka.R
import ac.news.almamlaka.Utility.CustomTextViewBold
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.annotation.NonNull
import androidx.recyclerview.widget.RecyclerView
import app.model.IdTitleModel

class SearchResultsAdapter(
    val items: Array<IdTitleModel>?,
    val context: Context,
    val popupWindow: PopupWindow
) : RecyclerView.Adapter<SearchResultsAdapter.SearchViewHolder>() {

    override fun getItemCount(): Int {
        // A null array shows no rows.
        return items?.size ?: 0
    }

    override fun onBindViewHolder(@NonNull holder: SearchViewHolder, position: Int) {
        // Any exception while binding is swallowed.
        try {

            // A null title is shown as "null".
            holder.itemView.findViewById<CustomTextViewBold>(R.id.titleSearch).text =
                items!![position].title.toString()

            // A new listener is set on each bind, replacing the one from the holder's previous
            // row.
            holder.itemView.setOnClickListener(NewsItemClick(this,position))
        } catch (ex: Exception) {
        }
    }

    /**
     * onCreateViewHolder
     *
     * @param parent parent
     * @param viewType ViewType
     * @return SearchViewHolder
     */
    @NonNull
    override fun onCreateViewHolder(@NonNull parent: ViewGroup, viewType: Int): SearchViewHolder {
        val v: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.search_adapter_layout, parent, false)
        return SearchViewHolder(v)
    }

    class SearchViewHolder(v: View) : RecyclerView.ViewHolder(v) {
    }
}
