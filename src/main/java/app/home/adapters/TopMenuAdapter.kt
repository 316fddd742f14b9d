/*
 * Shows one side-menu row per ExpandableItem, each row holding a title and a nested vertical list
 * filled by ChildMenuAdapter. Binding sets the title, gives the nested RecyclerView a fresh layout
 * manager and adapter, and makes the whole row clickable through a SectionItemClickListener that
 * carries this adapter and the row position.
 */
package app.home.adapters

import ac.news.almamlaka.R
import ac.news.almamlaka.Utility.CustomTextView
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.ExpandableItem

class TopMenuAdapter(val itemsCells: Array<ExpandableItem>,
                     val context: Context,
                     val listener: MenuItemListener): RecyclerView.Adapter<TopMenuAdapter.MenuHolder>() {
    override fun getItemCount() = itemsCells.size

    override fun onBindViewHolder(holder: MenuHolder, position: Int) {
            holder.itemView.findViewById<CustomTextView>(R.id.titleText).text = itemsCells[position].name.toString()
            // A LayoutManager can serve only one RecyclerView, so a new one is made on each bind;
            // a recycled row simply gets its manager and adapter replaced.
            val linearLayoutManager = LinearLayoutManager(context)
            holder.itemView.findViewById<RecyclerView>(R.id.childRecyclerView).layoutManager = linearLayoutManager
            holder.itemView.findViewById<RecyclerView>(R.id.childRecyclerView).adapter = ChildMenuAdapter(context)

            // The position is captured at bind time, so the listener refers to the item that was
            // in this slot when the row was bound.
            holder.itemView.setOnClickListener(SectionItemClickListener(this@TopMenuAdapter, position))
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): MenuHolder {
        return MenuHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.adapter_sidemenu_item, viewGroup, false))
    }

    /**
     * Declares no methods; the adapter only stores the instance it receives.
     */
    interface MenuItemListener

    class MenuHolder(view: View) : RecyclerView.ViewHolder(view)
}
