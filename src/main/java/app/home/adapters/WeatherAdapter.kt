/*
 * Shows a fixed set of 20 weather rows in a RecyclerView and opens a details screen when a row is
 * tapped. Every row is filled from one WeatherModel: each position is tied to one named property
 * under data.locations, and the name, high, low and icon come from the first daily entry of that
 * property. Tapping a row passes that same location object to WeatherDetails through openDetails,
 * which also runs a shared-element transition from the row's name view. The row count in
 * getItemCount and the branches in onBindViewHolder must cover the same positions.
 */
package app.home.adapters

import ac.news.almamlaka.Model.WeatherModel
import ac.news.almamlaka.R
import ac.news.almamlaka.Utility.CustomTextView
import ac.news.almamlaka.ui.Activites.WeatherDetails
import android.app.ActivityOptions
import android.content.Intent
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso

/**
 * mList is one WeatherModel object, not a list; rows are picked by reading fixed properties of it,
 * so its size never affects the count. activity is nullable and is used only by openDetails to
 * build the Intent and start the details screen.
 */
class WeatherAdapter(
    val mList: WeatherModel,
    val activity: FragmentActivity?
) : RecyclerView.Adapter<WeatherAdapter.WeatherViewHolder>() {

    // create new views
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WeatherViewHolder {
        // Here we inflate the weather item layout
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_recycler_wheather, parent, false)

        // The layout is inflated with attachToRoot false, with the parent supplying only layout
        // params, because RecyclerView attaches item views itself. The holder keeps no view
        // references, so each bind looks the views up again with findViewById.
        return WeatherViewHolder(view)
    }


    // binds the list items to a view
    override fun onBindViewHolder(holder: WeatherViewHolder, position: Int) {
        // viewType is not used, so every row shares one layout and only the position picks the
        // data. A position with no branch here gets no text, image or click listener from this
        // method.
        when (position) {
            // Every branch follows the same shape: name, high, low, icon, click. The only
            // difference is which location property is read.
            0 -> {
                // Each step of the chain is null-safe, and Kotlin's toString() on a null receiver
                // gives the text "null". For example, if locations or _1841 is missing from the
                // response, the name view shows null rather than staying blank.
                holder.itemView.findViewById<CustomTextView>(R.id.tvCountryWeather).text =
                    mList.data?.locations?._1841?.info?.arabicName.toString()
                // The high is dayTime.temperature of the first entry in daily. It is shown through
                // toString() with no unit or formatting added, so whatever the model holds appears
                // as is.
                holder.itemView.findViewById<CustomTextView>(R.id.hight).text =
                    mList.data?.locations?._1841?.daily?.get(0)?.dayTime?.temperature.toString()
                // The low comes from nightTime of the same first daily entry. This keeps both
                // numbers in the row on the same day.
                holder.itemView.findViewById<CustomTextView>(R.id.low).text =
                    mList.data?.locations?._1841?.daily?.get(0)?.nightTime?.temperature.toString()
                // Picasso loads statusImg in the background and sets it on tempIcon when it
                // arrives. Because rows are recycled, calling into() again on the same ImageView
                // replaces that view's earlier pending request, so a scrolled row does not later
                // get the previous row's icon.
                Picasso.get().load(mList.data?.locations?._1841?.daily?.get(0)?.dayTime?.statusImg)
                    .into(
                        holder.itemView.findViewById<ImageView>(R.id.tempIcon)
                    )
                // The listener is set again on every bind. Without this, a recycled view would
                // keep the listener from the position it showed before and open the wrong
                // location.
                holder.itemView.setOnClickListener {
                    // The lambda reads mList when it is tapped, not when it is bound. The name
                    // view found here is the same view that displays the location's name, and it
                    // becomes the shared element for the transition in openDetails.
                    openDetails(mList.data?.locations?._1841, holder.itemView.findViewById(R.id.tvCountryWeather))
                }
            }
            // Same binding as position 0, for _184.
            1 -> {
                // Position 1 repeats the whole chain from mList instead of reusing anything from
                // position 0. This means each row shows the current contents of its property
                // whenever the row is bound again.
                holder.itemView.findViewById<CustomTextView>(R.id.tvCountryWeather).text =
                    mList.data?.locations?._184?.info?.arabicName.toString()
                holder.itemView.findViewById<CustomTextView>(R.id.hight).text =
                    mList.data?.locations?._184?.daily?.get(0)?.dayTime?.temperature.toString()
                holder.itemView.findViewById<CustomTextView>(R.id.low).text =
                    mList.data?.locations?._184?.daily?.get(0)?.nightTime?.temperature.toString()
                // If statusImg is null for this location, the load still runs but has no image
                // address to fetch.
                Picasso.get().load(mList.data?.locations?._184?.daily?.get(0)?.dayTime?.statusImg)
                    .into(
                        holder.itemView.findViewById<ImageView>(R.id.tempIcon)
                    )
                // The object passed here is the same _184 whose name and temperatures the row
                // shows. Keeping the property in the binding and in the click in step is what ties
                // the row to its details.
                holder.itemView.setOnClickListener {
                    openDetails(mList.data?.locations?._184, holder.itemView.findViewById(R.id.tvCountryWeather))
                }
            }

            // The order of rows comes only from this when, not from any sorting of mList. Position
            // 2 always shows _185, whatever else data holds.
            2 -> {
                holder.itemView.findViewById<CustomTextView>(R.id.tvCountryWeather).text =
                    mList.data?.locations?._185?.info?.arabicName.toString()
                holder.itemView.findViewById<CustomTextView>(R.id.hight).text =
                    mList.data?.locations?._185?.daily?.get(0)?.dayTime?.temperature.toString()
                holder.itemView.findViewById<CustomTextView>(R.id.low).text =
                    mList.data?.locations?._185?.daily?.get(0)?.nightTime?.temperature.toString()
                Picasso.get().load(mList.data?.locations?._185?.daily?.get(0)?.dayTime?.statusImg)
                    .into(
                        holder.itemView.findViewById<ImageView>(R.id.tempIcon)
                    )
                holder.itemView.setOnClickListener {
                    // openDetails does not check for null, so a missing _185 still opens
                    // WeatherDetails, with null stored under the "objects" extra.
                    openDetails(mList.data?.locations?._185, holder.itemView.findViewById(R.id.tvCountryWeather))
                }
            }

            // Position 3 reads _186. Like every branch, it has to name the property in five
            // places: name, high, low, icon and click. A change to one of them must be repeated in
            // the other four.
            3 -> {
                holder.itemView.findViewById<CustomTextView>(R.id.tvCountryWeather).text =
                    mList.data?.locations?._186?.info?.arabicName.toString()
                holder.itemView.findViewById<CustomTextView>(R.id.hight).text =
                    mList.data?.locations?._186?.daily?.get(0)?.dayTime?.temperature.toString()
                holder.itemView.findViewById<CustomTextView>(R.id.low).text =
                    mList.data?.locations?._186?.daily?.get(0)?.nightTime?.temperature.toString()
                Picasso.get().load(mList.data?.locations?._186?.daily?.get(0)?.dayTime?.statusImg)
                    .into(
                        holder.itemView.findViewById<ImageView>(R.id.tempIcon)
                    )
                holder.itemView.setOnClickListener {
                    openDetails(mList.data?.locations?._186, holder.itemView.findViewById(R.id.tvCountryWeather))
                }
            }

            // Same binding as the branches above, for _422.
            4 -> {
                holder.itemView.findViewById<CustomTextView>(R.id.tvCountryWeather).text =
                    mList.data?.locations?._422?.info?.arabicName.toString()
                holder.itemView.findViewById<CustomTextView>(R.id.hight).text =
                    mList.data?.locations?._422?.daily?.get(0)?.dayTime?.temperature.toString()
                holder.itemView.findViewById<CustomTextView>(R.id.low).text =
                    mList.data?.locations?._422?.daily?.get(0)?.nightTime?.temperature.toString()
                Picasso.get().load(mList.data?.locations?._422?.daily?.get(0)?.dayTime?.statusImg)
                    .into(
                        holder.itemView.findViewById<ImageView>(R.id.tempIcon)
                    )
                holder.itemView.setOnClickListener {
                    // The tap opens the details for _422, which is the object bound for display in
                    // this same branch.
                    openDetails(mList.data?.locations?._422, holder.itemView.findViewById(R.id.tvCountryWeather))

                }
            }

            // The properties do not follow numeric order across rows. For example, position 0
            // reads _1841 and position 1 reads _184, so the branches alone define the row order.
            5 -> {
                holder.itemView.findViewById<CustomTextView>(R.id.tvCountryWeather).text =
                    mList.data?.locations?._423?.info?.arabicName.toString()
                holder.itemView.findViewById<CustomTextView>(R.id.hight).text =
                    mList.data?.locations?._423?.daily?.get(0)?.dayTime?.temperature.toString()
                holder.itemView.findViewById<CustomTextView>(R.id.low).text =
                    mList.data?.locations?._423?.daily?.get(0)?.nightTime?.temperature.toString()
                Picasso.get().load(mList.data?.locations?._423?.daily?.get(0)?.dayTime?.statusImg)
                    .into(
                        holder.itemView.findViewById<ImageView>(R.id.tempIcon)
                    )
                holder.itemView.setOnClickListener {
                    openDetails(mList.data?.locations?._423, holder.itemView.findViewById(R.id.tvCountryWeather))
                }
            }
            // Position 6 reads _425, and no branch reads a _424. Any location property not named
            // in some branch is never shown by this adapter.
            6 -> {
                holder.itemView.findViewById<CustomTextView>(R.id.tvCountryWeather).text =
                    mList.data?.locations?._425?.info?.arabicName.toString()
                holder.itemView.findViewById<CustomTextView>(R.id.hight).text =
                    mList.data?.locations?._425?.daily?.get(0)?.dayTime?.temperature.toString()
                holder.itemView.findViewById<CustomTextView>(R.id.low).text =
                    mList.data?.locations?._425?.daily?.get(0)?.nightTime?.temperature.toString()
                Picasso.get().load(mList.data?.locations?._425?.daily?.get(0)?.dayTime?.statusImg)
                    .into(
                        holder.itemView.findViewById<ImageView>(R.id.tempIcon)
                    )
                holder.itemView.setOnClickListener {
                    openDetails(mList.data?.locations?._425, holder.itemView.findViewById(R.id.tvCountryWeather))
                }
            }
            // Position 7 reads _1245 with the same five lookups.
            7 -> {
                holder.itemView.findViewById<CustomTextView>(R.id.tvCountryWeather).text =
                    mList.data?.locations?._1245?.info?.arabicName.toString()
                holder.itemView.findViewById<CustomTextView>(R.id.hight).text =
                    mList.data?.locations?._1245?.daily?.get(0)?.dayTime?.temperature.toString()
                holder.itemView.findViewById<CustomTextView>(R.id.low).text =
                    mList.data?.locations?._1245?.daily?.get(0)?.nightTime?.temperature.toString()
                Picasso.get().load(mList.data?.locations?._1245?.daily?.get(0)?.dayTime?.statusImg)
                    .into(
                        holder.itemView.findViewById<ImageView>(R.id.tempIcon)
                    )
                holder.itemView.setOnClickListener {
                    openDetails(mList.data?.locations?._1245, holder.itemView.findViewById(R.id.tvCountryWeather))
                }
            }
            // Position 8 reads _1419. Its row text and tap target both come from that one
            // property.
            8 -> {
                holder.itemView.findViewById<CustomTextView>(R.id.tvCountryWeather).text =
                    mList.data?.locations?._1419?.info?.arabicName.toString()
                holder.itemView.findViewById<CustomTextView>(R.id.hight).text =
                    mList.data?.locations?._1419?.daily?.get(0)?.dayTime?.temperature.toString()
                holder.itemView.findViewById<CustomTextView>(R.id.low).text =
                    mList.data?.locations?._1419?.daily?.get(0)?.nightTime?.temperature.toString()
                Picasso.get().load(mList.data?.locations?._1419?.daily?.get(0)?.dayTime?.statusImg)
                    .into(
                        holder.itemView.findViewById<ImageView>(R.id.tempIcon)
                    )
                holder.itemView.setOnClickListener {
                    openDetails(mList.data?.locations?._1419, holder.itemView.findViewById(R.id.tvCountryWeather))
                }
            }
            // Positions 9 through 19 read properties in the 1800 range, the same range as _1841
            // used at position 0.
            9 -> {
                holder.itemView.findViewById<CustomTextView>(R.id.tvCountryWeather).text =
                    mList.data?.locations?._1803?.info?.arabicName.toString()
                holder.itemView.findViewById<CustomTextView>(R.id.hight).text =
                    mList.data?.locations?._1803?.daily?.get(0)?.dayTime?.temperature.toString()
                holder.itemView.findViewById<CustomTextView>(R.id.low).text =
                    mList.data?.locations?._1803?.daily?.get(0)?.nightTime?.temperature.toString()
                Picasso.get().load(mList.data?.locations?._1803?.daily?.get(0)?.dayTime?.statusImg)
                    .into(
                        holder.itemView.findViewById<ImageView>(R.id.tempIcon)
                    )
                holder.itemView.setOnClickListener {
                    openDetails(mList.data?.locations?._1803, holder.itemView.findViewById(R.id.tvCountryWeather))
                }
            }
            // The name view is filled from info, while the temperatures and icon come from daily.
            // A location with info but an empty or null daily still shows its name, with null for
            // the temperatures.
            10 -> {
                holder.itemView.findViewById<CustomTextView>(R.id.tvCountryWeather).text =
                    mList.data?.locations?._1805?.info?.arabicName.toString()
                holder.itemView.findViewById<CustomTextView>(R.id.hight).text =
                    mList.data?.locations?._1805?.daily?.get(0)?.dayTime?.temperature.toString()
                holder.itemView.findViewById<CustomTextView>(R.id.low).text =
                    mList.data?.locations?._1805?.daily?.get(0)?.nightTime?.temperature.toString()
                Picasso.get().load(mList.data?.locations?._1805?.daily?.get(0)?.dayTime?.statusImg)
                    .into(
                        holder.itemView.findViewById<ImageView>(R.id.tempIcon)
                    )
                holder.itemView.setOnClickListener {
                    openDetails(mList.data?.locations?._1805, holder.itemView.findViewById(R.id.tvCountryWeather))
                }
            }
            // Position 11 reads _1809, using the first daily entry for both high and low.
            11 -> {
                holder.itemView.findViewById<CustomTextView>(R.id.tvCountryWeather).text =
                    mList.data?.locations?._1809?.info?.arabicName.toString()
                holder.itemView.findViewById<CustomTextView>(R.id.hight).text =
                    mList.data?.locations?._1809?.daily?.get(0)?.dayTime?.temperature.toString()
                holder.itemView.findViewById<CustomTextView>(R.id.low).text =
                    mList.data?.locations?._1809?.daily?.get(0)?.nightTime?.temperature.toString()
                Picasso.get().load(mList.data?.locations?._1809?.daily?.get(0)?.dayTime?.statusImg)
                    .into(
                        holder.itemView.findViewById<ImageView>(R.id.tempIcon)
                    )
                holder.itemView.setOnClickListener {
                    openDetails(mList.data?.locations?._1809, holder.itemView.findViewById(R.id.tvCountryWeather))
                }
            }
            // Position 12 reads _1812. The icon is always the day-time status image, even though
            // the low comes from night-time.
            12 -> {
                holder.itemView.findViewById<CustomTextView>(R.id.tvCountryWeather).text =
                    mList.data?.locations?._1812?.info?.arabicName.toString()
                holder.itemView.findViewById<CustomTextView>(R.id.hight).text =
                    mList.data?.locations?._1812?.daily?.get(0)?.dayTime?.temperature.toString()
                holder.itemView.findViewById<CustomTextView>(R.id.low).text =
                    mList.data?.locations?._1812?.daily?.get(0)?.nightTime?.temperature.toString()
                Picasso.get().load(mList.data?.locations?._1812?.daily?.get(0)?.dayTime?.statusImg)
                    .into(
                        holder.itemView.findViewById<ImageView>(R.id.tempIcon)
                    )
                holder.itemView.setOnClickListener {
                    openDetails(mList.data?.locations?._1812, holder.itemView.findViewById(R.id.tvCountryWeather))
                }
            }
            // Position 13 reads _1820.
            13 -> {
                holder.itemView.findViewById<CustomTextView>(R.id.tvCountryWeather).text =
                    mList.data?.locations?._1820?.info?.arabicName.toString()
                holder.itemView.findViewById<CustomTextView>(R.id.hight).text =
                    mList.data?.locations?._1820?.daily?.get(0)?.dayTime?.temperature.toString()
                holder.itemView.findViewById<CustomTextView>(R.id.low).text =
                    mList.data?.locations?._1820?.daily?.get(0)?.nightTime?.temperature.toString()
                Picasso.get().load(mList.data?.locations?._1820?.daily?.get(0)?.dayTime?.statusImg)
                    .into(
                        holder.itemView.findViewById<ImageView>(R.id.tempIcon)
                    )
                holder.itemView.setOnClickListener {
                    openDetails(mList.data?.locations?._1820, holder.itemView.findViewById(R.id.tvCountryWeather))
                }
            }
            // Position 14 reads _1822.
            14 -> {
                holder.itemView.findViewById<CustomTextView>(R.id.tvCountryWeather).text =
                    mList.data?.locations?._1822?.info?.arabicName.toString()
                holder.itemView.findViewById<CustomTextView>(R.id.hight).text =
                    mList.data?.locations?._1822?.daily?.get(0)?.dayTime?.temperature.toString()
                holder.itemView.findViewById<CustomTextView>(R.id.low).text =
                    mList.data?.locations?._1822?.daily?.get(0)?.nightTime?.temperature.toString()
                Picasso.get().load(mList.data?.locations?._1822?.daily?.get(0)?.dayTime?.statusImg)
                    .into(
                        holder.itemView.findViewById<ImageView>(R.id.tempIcon)
                    )
                holder.itemView.setOnClickListener {
                    openDetails(mList.data?.locations?._1822, holder.itemView.findViewById(R.id.tvCountryWeather))
                }
            }
            // Position 15 reads _1833.
            15 -> {
                holder.itemView.findViewById<CustomTextView>(R.id.tvCountryWeather).text =
                    mList.data?.locations?._1833?.info?.arabicName.toString()
                holder.itemView.findViewById<CustomTextView>(R.id.hight).text =
                    mList.data?.locations?._1833?.daily?.get(0)?.dayTime?.temperature.toString()
                holder.itemView.findViewById<CustomTextView>(R.id.low).text =
                    mList.data?.locations?._1833?.daily?.get(0)?.nightTime?.temperature.toString()
                Picasso.get().load(mList.data?.locations?._1833?.daily?.get(0)?.dayTime?.statusImg)
                    .into(
                        holder.itemView.findViewById<ImageView>(R.id.tempIcon)
                    )
                holder.itemView.setOnClickListener {
                    openDetails(mList.data?.locations?._1833, holder.itemView.findViewById(R.id.tvCountryWeather))
                }
            }
            // Position 16 reads _1834.
            16 -> {
                holder.itemView.findViewById<CustomTextView>(R.id.tvCountryWeather).text =
                    mList.data?.locations?._1834?.info?.arabicName.toString()
                holder.itemView.findViewById<CustomTextView>(R.id.hight).text =
                    mList.data?.locations?._1834?.daily?.get(0)?.dayTime?.temperature.toString()
                holder.itemView.findViewById<CustomTextView>(R.id.low).text =
                    mList.data?.locations?._1834?.daily?.get(0)?.nightTime?.temperature.toString()
                Picasso.get().load(mList.data?.locations?._1834?.daily?.get(0)?.dayTime?.statusImg)
                    .into(
                        holder.itemView.findViewById<ImageView>(R.id.tempIcon)
                    )
                holder.itemView.setOnClickListener {
                    openDetails(mList.data?.locations?._1834, holder.itemView.findViewById(R.id.tvCountryWeather))
                }
            }
            // Position 17 reads _1839.
            17 -> {
                holder.itemView.findViewById<CustomTextView>(R.id.tvCountryWeather).text =
                    mList.data?.locations?._1839?.info?.arabicName.toString()
                holder.itemView.findViewById<CustomTextView>(R.id.hight).text =
                    mList.data?.locations?._1839?.daily?.get(0)?.dayTime?.temperature.toString()
                holder.itemView.findViewById<CustomTextView>(R.id.low).text =
                    mList.data?.locations?._1839?.daily?.get(0)?.nightTime?.temperature.toString()
                Picasso.get().load(mList.data?.locations?._1839?.daily?.get(0)?.dayTime?.statusImg)
                    .into(
                        holder.itemView.findViewById<ImageView>(R.id.tempIcon)
                    )
                holder.itemView.setOnClickListener {
                    openDetails(mList.data?.locations?._1839, holder.itemView.findViewById(R.id.tvCountryWeather))
                }
            }
            // Position 18 reads _1843.
            18 -> {
                holder.itemView.findViewById<CustomTextView>(R.id.tvCountryWeather).text =
                    mList.data?.locations?._1843?.info?.arabicName.toString()
                holder.itemView.findViewById<CustomTextView>(R.id.hight).text =
                    mList.data?.locations?._1843?.daily?.get(0)?.dayTime?.temperature.toString()
                holder.itemView.findViewById<CustomTextView>(R.id.low).text =
                    mList.data?.locations?._1843?.daily?.get(0)?.nightTime?.temperature.toString()
                Picasso.get().load(mList.data?.locations?._1843?.daily?.get(0)?.dayTime?.statusImg)
                    .into(
                        holder.itemView.findViewById<ImageView>(R.id.tempIcon)
                    )
                holder.itemView.setOnClickListener {
                    openDetails(mList.data?.locations?._1843, holder.itemView.findViewById(R.id.tvCountryWeather))
                }
            }
            // Position 19 is the last branch, which matches the count of 20 in getItemCount
            // (positions 0 to 19). Adding a location means adding a branch here and raising that
            // count together.
            19 -> {
                holder.itemView.findViewById<CustomTextView>(R.id.tvCountryWeather).text =
                    mList.data?.locations?._1844?.info?.arabicName.toString()
                holder.itemView.findViewById<CustomTextView>(R.id.hight).text =
                    mList.data?.locations?._1844?.daily?.get(0)?.dayTime?.temperature.toString()
                holder.itemView.findViewById<CustomTextView>(R.id.low).text =
                    mList.data?.locations?._1844?.daily?.get(0)?.nightTime?.temperature.toString()
                Picasso.get().load(mList.data?.locations?._1844?.daily?.get(0)?.dayTime?.statusImg)
                    .into(
                        holder.itemView.findViewById<ImageView>(R.id.tempIcon)
                    )
                holder.itemView.setOnClickListener {
                    openDetails(mList.data?.locations?._1844, holder.itemView.findViewById(R.id.tvCountryWeather))
                }
            }

        }
    }


    // fixed number of locations shown
    override fun getItemCount(): Int {
        // RecyclerView asks for positions 0 through 19 only, and each of those has a branch.
        // Raising this number without a matching branch would give rows that are inflated but
        // never filled.
        return 20
    }

    // Holds the views for adding it to image and text
    class WeatherViewHolder(view: View) : RecyclerView.ViewHolder(view)


    /**
     * Builds an Intent for WeatherDetails that carries the tapped location, then starts it with a
     * scene transition that shares the tapped name view. The object may be null when that location
     * was missing from the model.
     */
    fun openDetails(objects: WeatherModel.NumbersObjects?, view: TextView) {
        Intent(activity, WeatherDetails::class.java).also {
            // The putExtra overload is chosen at compile time from the type of NumbersObjects. The
            // value can only be read back under this same "objects" key.
            it.putExtra("objects", objects)
            // makeSceneTransitionAnimation takes android.util.Pair<View, String>, which is why
            // that Pair is imported rather than Kotlin's. The string "city" is the transition name
            // that the shared element is matched by in the started activity.
            val optionCompat =
                ActivityOptions.makeSceneTransitionAnimation(
                    activity,
                    Pair.create(view, "city")
                )
            // The Intent is started only when activity is non-null. The bundle from optionCompat
            // carries the shared-element transition, and without it the details screen would open
            // with no shared animation.
            activity?.startActivity(it, optionCompat.toBundle())
        }
    }

}
