/*
 * Supplies a RecyclerView with a fixed three rows of the side-menu child layout, and leaves each
 * row as it was inflated when binding.
 */
package app.home.adapters

import ac.news.almamlaka.R
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class ChildMenuAdapter(mcontext: Context): RecyclerView.Adapter<ChildMenuAdapter.ChildHolder>() {
    override fun onBindViewHolder(holder: ChildHolder, position: Int) {

    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ChildHolder {
        // Passing the parent with attachToRoot false gives the row the RecyclerView's layout
        // params, while the RecyclerView itself attaches the row.
        return ChildHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.adapter_sidemneu_child, viewGroup, false))
    }

    /**
     * The count is fixed, so every child list shows exactly three rows.
     */
    override fun getItemCount() = 3

    class ChildHolder(view: View) : RecyclerView.ViewHolder(view)
}
