/*
 * Maps a row index from 0 to 19 onto one named location field of the adapter's mList weather data.
 * It passes that field to adapter.openDetails along with the row's tvCountryWeather text view.
 * Only the index is fixed at construction, so each click reads the field from mList as it is at
 * that moment. Any index outside 0 to 19 throws NullPointerException.
 */
package app.home.adapters

import ac.news.almamlaka.Model.WeatherModel
import ac.news.almamlaka.R
import ac.news.almamlaka.Utility.CustomTextView
import android.view.View

/**
 * Opens the details for one fixed location field of adapter.mList, chosen by the row index given
 * at construction.
 */
class LocationClickListener(private val index: Int, private val adapter: WeatherAdapter, private val holder: WeatherAdapter.WeatherViewHolder) : View.OnClickListener {

    override fun onClick(view: View) {
        // Each branch assigns this exactly once. It stays null when data or locations is null, and
        // in that case openDetails is called with null.
        val weatherObject: WeatherModel.NumbersObjects?
        when (index) {
            0 -> {
                // Index 0 maps to _1803. The ?. chain turns a missing data or locations object
                // into null instead of throwing.
                weatherObject = adapter.mList.data?.locations?._1803
                adapter.openDetails(weatherObject, holder.itemView.findViewById<CustomTextView>(R.id.tvCountryWeather))
            }
            1 -> {
                weatherObject = adapter.mList.data?.locations?._1805
                adapter.openDetails(weatherObject, holder.itemView.findViewById<CustomTextView>(R.id.tvCountryWeather))
            }
            2 -> {
                weatherObject = adapter.mList.data?.locations?._1809
                adapter.openDetails(weatherObject, holder.itemView.findViewById<CustomTextView>(R.id.tvCountryWeather))
            }
            3 -> {
                weatherObject = adapter.mList.data?.locations?._1812
                adapter.openDetails(weatherObject, holder.itemView.findViewById<CustomTextView>(R.id.tvCountryWeather))
            }
            4 -> {
                weatherObject = adapter.mList.data?.locations?._1820
                adapter.openDetails(weatherObject, holder.itemView.findViewById<CustomTextView>(R.id.tvCountryWeather))
            }
            5 -> {
                weatherObject = adapter.mList.data?.locations?._1822
                adapter.openDetails(weatherObject, holder.itemView.findViewById<CustomTextView>(R.id.tvCountryWeather))
            }
            6 -> {
                weatherObject = adapter.mList.data?.locations?._1833
                adapter.openDetails(weatherObject, holder.itemView.findViewById<CustomTextView>(R.id.tvCountryWeather))
            }
            7 -> {
                weatherObject = adapter.mList.data?.locations?._1834
                adapter.openDetails(weatherObject, holder.itemView.findViewById<CustomTextView>(R.id.tvCountryWeather))
            }
            8 -> {
                weatherObject = adapter.mList.data?.locations?._1839
                adapter.openDetails(weatherObject, holder.itemView.findViewById<CustomTextView>(R.id.tvCountryWeather))
            }
            9 -> {
                // The indices do not follow the numeric order of the field names. For example,
                // index 9 reads _1843 and index 10 reads _1841, so reordering these branches
                // changes which location a row opens.
                weatherObject = adapter.mList.data?.locations?._1843
                adapter.openDetails(weatherObject, holder.itemView.findViewById<CustomTextView>(R.id.tvCountryWeather))
            }
            10 -> {
                weatherObject = adapter.mList.data?.locations?._1841
                adapter.openDetails(weatherObject, holder.itemView.findViewById<CustomTextView>(R.id.tvCountryWeather))
            }
            11 -> {
                weatherObject = adapter.mList.data?.locations?._1844
                adapter.openDetails(weatherObject, holder.itemView.findViewById<CustomTextView>(R.id.tvCountryWeather))
            }
            12 -> {
                // Indices 12 to 14 read the three-digit fields _184, _185 and _186. These are
                // separate fields from the four-digit ones such as _1843.
                weatherObject = adapter.mList.data?.locations?._184
                adapter.openDetails(weatherObject, holder.itemView.findViewById<CustomTextView>(R.id.tvCountryWeather))
            }
            13 -> {
                weatherObject = adapter.mList.data?.locations?._185
                adapter.openDetails(weatherObject, holder.itemView.findViewById<CustomTextView>(R.id.tvCountryWeather))
            }
            14 -> {
                weatherObject = adapter.mList.data?.locations?._186
                adapter.openDetails(weatherObject, holder.itemView.findViewById<CustomTextView>(R.id.tvCountryWeather))
            }
            15 -> {
                // Indices 15 to 17 read _422, _423 and _425. There is no field between _423 and
                // _425 in this mapping, so index 17 means _425.
                weatherObject = adapter.mList.data?.locations?._422
                adapter.openDetails(weatherObject, holder.itemView.findViewById<CustomTextView>(R.id.tvCountryWeather))
            }
            16 -> {
                weatherObject = adapter.mList.data?.locations?._423
                adapter.openDetails(weatherObject, holder.itemView.findViewById<CustomTextView>(R.id.tvCountryWeather))
            }
            17 -> {
                weatherObject = adapter.mList.data?.locations?._425
                adapter.openDetails(weatherObject, holder.itemView.findViewById<CustomTextView>(R.id.tvCountryWeather))
            }
            18 -> {
                // Index 18 maps to _1245, which lies outside both the 1800s and the 400s groups
                // used above.
                weatherObject = adapter.mList.data?.locations?._1245
                adapter.openDetails(weatherObject, holder.itemView.findViewById<CustomTextView>(R.id.tvCountryWeather))
            }
            19 -> {
                // Index 19 is the last index handled. An index of 20 or more, or a negative one,
                // falls to the else branch and throws when clicked.
                weatherObject = adapter.mList.data?.locations?._1419
                adapter.openDetails(weatherObject, holder.itemView.findViewById<CustomTextView>(R.id.tvCountryWeather))
            }
            else -> throw NullPointerException()
        }
    }
}
