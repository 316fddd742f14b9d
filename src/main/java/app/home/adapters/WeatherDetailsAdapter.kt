/*
 * Binds a list of WeatherModel.Daily entries into forecast rows, one row per day. Each row shows
 * daynameAr, the night temperature as the low, the day temperature as the high, and the daytime
 * status image. A null days list gives zero rows.
 */
package app.home.adapters

import ac.news.almamlaka.Model.WeatherModel
import ac.news.almamlaka.R
import ac.news.almamlaka.Utility.CustomTextView
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso

class WeatherDetailsAdapter(val days: List<WeatherModel.Daily>?, context: Context?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return days?.size ?: 0
    }

    class DetailsViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as DetailsViewHolder).itemView.findViewById<CustomTextView>(R.id.tvCity).text=days?.get(position)?.daynameAr
        /**
         * If dayTime, nightTime or the temperature is missing, toString produces the text "null"
         * rather than an empty label.
         */
        holder.itemView.findViewById<CustomTextView>(R.id.lowTempDetails).text=days?.get(position)?.nightTime?.temperature.toString()
        holder.itemView.findViewById<CustomTextView>(R.id.heightTempDetails).text=days?.get(position)?.dayTime?.temperature.toString()
        /**
         * Picasso loads statusImg with no placeholder or error drawable, unlike the bookmark rows,
         * which fall back to horzintal_placeholder.
         */
        Picasso.get().load(days?.get(position)?.dayTime?.statusImg).into(holder.itemView.findViewById<ImageView>(R.id.imgDetails), null)


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return DetailsViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_details, parent, false))
    }
}
