/*
 * The main news screen. It applies the locale and theme, subscribes to push topics, loads the
 * categories and top-five stories through NewsViewModel, and wires the header buttons for weather,
 * news tabs, live stream, search and urgent news. Network calls go through an ApiService fetch
 * that takes a path and a parameter map; each callback parses the raw body with Gson, then updates
 * views or adds a fragment to R.id.container. Deep links and the "news_id" extra open content
 * after a 5-second delay. liveModel, adapter and bitMaps are shared between methods, and the
 * urgent-news receiver lives from onCreate to onDestroy.
 */
package ac.news.almamlaka.ui.Activites

import ac.news.almamlaka.Model.LiveStreamModel
import ac.news.almamlaka.Model.TopFiveModel
import ac.news.almamlaka.R
import ac.news.almamlaka.application.MyApplication
import ac.news.almamlaka.ui.Fragments.NewsDetailsFragment
import ac.news.almamlaka.ui.Fragments.NewsTabsFragment
import ac.news.almamlaka.ui.Fragments.UpSideMenuFragment
import ac.news.almamlaka.ui.Fragments.UragentFragment
import ac.news.almamlaka.ui.Fragments.WeatherFragment

import android.animation.ValueAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.StrictMode
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.model.IdTitleModel
import app.model.WeatherResponse
import app.home.adapters.NewsPagerAdapter
import app.home.adapters.SearchResultsAdapter
import app.news.paging.IntroFragment
import app.main.SideMenuSetup
import app.main.TopFiveCallback
import app.main.TopFiveObserver
import app.news.util.AppUtils
import app.news.util.TopicSubscriber
import app.viewmodel.NewsViewModel

import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import app.api.ApiClient
import app.api.ApiService
import app.api.LoggingClient
import com.squareup.picasso.Picasso

import kotlinx.android.synthetic.main.activity_main.*

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import java.util.ArrayList
import java.util.HashMap

class MainActivity : AppCompatActivity() {
    /**
     * Created on first access and scoped to this activity through ViewModelProviders, so the same
     * instance survives configuration changes.
     */
    val viewModel: NewsViewModel by lazy {
        ViewModelProviders.of(this).get(NewsViewModel::class.java)
    }
    /**
     * Assigned only in showTopFive. applyTheme reads it, so calling applyTheme before showTopFive
     * throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: NewsPagerAdapter
    var upSideMenuFragment: UpSideMenuFragment? = null
    /**
     * Created empty in onCreate and handed to every NewsPagerAdapter built in showTopFive, so it
     * must exist before showTopFive runs.
     */
    lateinit var bitMaps: ArrayList<Bitmap>
    /**
     * Filled by the live-stream LiveData in observeLiveStream and read by the popup in showPopup.
     * Reading it before the first emission throws, and the popup's try block catches that, so the
     * tap does nothing.
     */
    lateinit var liveModel: LiveStreamModel
    lateinit var topFiveModels: Array<TopFiveModel>
    /**
     * An empty string or "0.0" means no location is known, and loadWeather then sends no
     * coordinates.
     */
    var latitude: String = ""
    var longitude: String = ""

    /**
     * Starts the live-stream load and observes the result with this activity as lifecycle owner,
     * so updates stop when the activity is destroyed. liveStreamLiveData is force-unwrapped and
     * must be non-null once loadLiveStream returns.
     */
    fun observeLiveStream() {

        viewModel.loadLiveStream(this)
        viewModel.liveStreamLiveData!!.observe(this) {

            liveModel = it

        }

        (intent.getStringExtra("islivestrem") as String?).toString()
        try {
            // A missing extra turns into the text "null", so only the exact string "true" opens
            // LiveStreamActivity, and it passes an empty "url".
            if ((intent.getStringExtra("islivestrem") as String?).toString() == "true") {
                val intent = Intent(this, LiveStreamActivity::class.java)
                intent.putExtra("url", "")
                startActivity(intent)
            }
        } catch (e: java.lang.Exception) {
        }


    }

    /**
     * Requests "v2/article/{id}" with no query parameters. For example, id "123" fetches
     * "v2/article/123". On a successful response the body is parsed into a TopFiveModel and shown
     * in a NewsDetailsFragment. Non-2xx responses, network failures and parse errors show nothing.
     */
    fun loadArticle(id: String) {

        val params = HashMap<String, String>()

        ApiClient.createRetrofit().create(ApiService::class.java)
            .fetch("v2/article/${id}", params)
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    if (response.isSuccessful) {
                        response.body()?.let {

                            val gson = Gson()
                            try {
                                val topFiveModel = gson.fromJson(
                                    it.string(),
                                    TopFiveModel::class.java
                                )
                                // Nullable fields go through toString(), so an absent field
                                // reaches the fragment as the text "null". The fragment is added,
                                // not replaced, so the screen beneath stays in place and Back
                                // returns to it.
                                addFragmentWithBackStack(
                                    NewsDetailsFragment.newInstance(
                                        topFiveModel.id.toString(),
                                        topFiveModel.title,
                                        topFiveModel.description.toString(),
                                        topFiveModel.mainImage.toString(),
                                        topFiveModel.article_label.toString(),
                                        topFiveModel.cat_id.toString(),
                                        topFiveModel.createdOn.toString(),
                                        topFiveModel.modifiedOn.toString(),
                                        topFiveModel
                                    ), R.id.container, ""
                                )

                            } catch (exception: Exception) {
                            }

                        }
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                }
            })
    }


    /**
     * Fetches the weather widget data and reveals the temperature and status icon in the header.
     * The call runs asynchronously, and the views are touched only inside the response callback.
     */
    fun loadWeather() {

        val params = HashMap<String, String>()

        // For example, latitude "31.9" sends lat=31.9 together with the current longitude. Both ""
        // and "0.0" send the request without coordinates.
        if (latitude != "0.0" && latitude != "") {
            params["lat"] = latitude
            params["lon"] = longitude
        }

        // A separate Retrofit instance is built because the weather endpoint has its own base URL.
        // That URL is read from the "weather.widget.url" system property, with a built-in default,
        // and the calls share LoggingClient's HTTP client.
        val retrofit = Retrofit.Builder()
            .baseUrl(System.getProperty("weather.widget.url", "https://widgets.media.devops.arabiaweather.com/widget/"))
            .client(LoggingClient.httpClient)
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .build()

        retrofit.create(ApiService::class.java)
            .fetch("AlMamlakaMobileAPI", params)
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    // The body stream can be read only once, so string() is called a single time
                    // and passed straight to Gson.
                    if (response.isSuccessful && response.body() != null) {
                        val gson = Gson()
                        try {
                            val weatherResponse = gson.fromJson(
                                response.body()!!.string(),
                                WeatherResponse::class.java
                            )

                            // If locations or its temperature is null, the safe call plus
                            // toString() makes the label read "null°".
                            temp.text =
                                weatherResponse.locations?.temperature.toString() + "°"

                            Picasso.get().load(weatherResponse.locations?.statusImg.toString())
                                .into(tempStatus)

                            // The container and both views stay hidden until a response parses. A
                            // failed request therefore leaves the weather area invisible.
                            weatherReltive.visibility = View.VISIBLE
                            temp.visibility = View.VISIBLE
                            tempStatus.visibility = View.VISIBLE

                            // repeat(0) plays each slide a single time. Temperature and icon enter
                            // from opposite sides over the same 1200 ms.
                            YoYo.with(Techniques.SlideInRight)
                                .duration(1200)
                                .repeat(0)
                                .playOn(temp)


                            YoYo.with(Techniques.SlideInLeft)
                                .duration(1200)
                                .repeat(0)
                                .playOn(tempStatus)


                        } catch (e: java.lang.Exception) {
                        }
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                }
            })
    }


    /**
     * PlayerActivity receives the value under the "videoAPI" extra key. showPopup passes a YouTube
     * video id under the same key.
     */
    fun openVideo(videoAPI: String) {
        startActivity(Intent(this, PlayerActivity::class.java).putExtra("videoAPI", videoAPI))
    }


    /**
     * replace removes whatever fragments the container holds. The transaction is recorded on the
     * back stack under the fragment's class name, so Back restores the previous content.
     */
    fun replaceFragmentWithBackStack(fragment: Fragment, containerId: Int, name: String) {
        supportFragmentManager.beginTransaction()
            .replace(containerId, fragment)
            .addToBackStack(fragment.javaClass.name)
            .commit()
    }


    /**
     * `query` is the search text and is sent as the "q" query parameter. Results replace the
     * recycler view's adapter, and each result gets the popup so it can close it.
     */
    fun searchNews(query: String, searchRecyclerView: RecyclerView, popupWindow: PopupWindow) {
        val params = HashMap<String, String>()
        params["q"] = query

        // The search request is asynchronous. The adapter is swapped only when a 2xx response with
        // a body parses into an array of IdTitleModel, so a failed search keeps the previous
        // results on screen.
        ApiClient.createRetrofit().create(ApiService::class.java)
            .fetch("v2/search", params)
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    if (response.isSuccessful && response.body() != null) {
                        val gson = Gson()
                        try {
                            val searchList = gson.fromJson(
                                response.body()!!.string(),
                                Array<IdTitleModel>::class.java
                            )


                            // The popup is passed through so that tapping a result can dismiss the
                            // search popup.
                            val adapter = SearchResultsAdapter(
                                searchList,
                                this@MainActivity,
                                popupWindow
                            )
                            searchRecyclerView.adapter = adapter

                        } catch (e: java.lang.Exception){

                        }
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                }
            })
    }


    /**
     * An empty "darkTheme" preference means the light look. Any other stored value selects the
     * dark colours, and the adapter's frames switch with them.
     */
    fun applyTheme() {


        if (AppUtils.getStringPref(this, "darkTheme", "") == "") {

            countainer.setBackgroundColor(resources.getColor(R.color.white))
            titleTxt.setTextColor(resources.getColor(R.color.gray_color))
            adapter.setFrameBackground(true,resources)
        } else {
            titleTxt.setTextColor(resources.getColor(R.color.white))
            countainer.setBackgroundColor(resources.getColor(R.color.dark_color))
            adapter.setFrameBackground(false,resources)
        }
    }

    /**
     * A new NewsPagerAdapter is built on every call, so the pager always shows the latest array.
     * The fade-in animation is attached to the pager rather than started explicitly.
     */
    fun showTopFive(topFive: Array<TopFiveModel>) {

        topFiveModels = topFive
        adapter = NewsPagerAdapter(this, topFiveModels, bitMaps)
        view_pager.adapter = adapter
        val fadeInAnimation: Animation =
            AnimationUtils.loadAnimation(
                applicationContext,
                R.anim.sample_animation
            )
        view_pager.animation = fadeInAnimation
    }

    /**
     * One Animation instance is shared between the given ImageView and the urgent button. The
     * activity's own liveSteam view is made visible as well, in case the argument is a different
     * view.
     */
    fun showLiveStreamButton(liveSteam: ImageView) {

        val animation = AnimationUtils.loadAnimation(
            this,
            R.anim.fadein
        )

        liveSteam.animation = animation
        liveSteam.visibility = View.VISIBLE

        this.liveSteam.visibility = View.VISIBLE


        (intent.getStringExtra("Isbreaking") as String?).toString()
        // The urgent button appears only when the launching intent carries "Isbreaking" equal to
        // "true". A missing extra becomes "null" and leaves the button hidden.
        if ((intent.getStringExtra("Isbreaking") as String?).toString() == "true") {

            urgentNewsBtn.animation = animation
            urgentNewsBtn.visibility = View.VISIBLE
        }

    }




    /**
     * Set by the first Back press on an empty back stack. Cleared 2 seconds later.
     */
    private var backPressedOnce = false
    /**
     * Order of priority: an open start drawer closes first, then an open end drawer, then a
     * fragment is popped, and only then does the double-press exit logic apply.
     */
    override fun onBackPressed() {
        if (drawer_layout.isDrawerOpen(Gravity.START)) {
            // If the start drawer is open, close it
            drawer_layout.closeDrawer(Gravity.START)
        } else if (drawer_layout.isDrawerOpen(Gravity.END)) {
            // If the end drawer is open, close it
            drawer_layout.closeDrawer(Gravity.END)
        } else {
            // If no drawer is open, handle back press as usual
            if (supportFragmentManager.backStackEntryCount > 0) {
                super.onBackPressed()
            } else {
                if (backPressedOnce) {
                    super.onBackPressed()
                    return
                }

                // The first press only arms the flag and shows a message.
                backPressedOnce = true
                j.a.a.a.a(
                    this,
                    "اضغط مرة اخرى للخروج",
                    Toast.LENGTH_LONG
                ).show()
                // The no-argument Handler posts to the main looper here. For example, presses at 0
                // s and 1.5 s exit, while a second press at 2.5 s arms the flag again.
                Handler().postDelayed({ backPressedOnce = false }, 2000)
            }
        }
    }


    /**
     * Locale and theme are applied before setContentView so that the inflated layout picks them
     * up. Later steps touch synthetic views, so they must follow setContentView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        MyApplication.applyLocale(this)

        // The same "darkTheme" preference rule as applyTheme: empty means AppTheme, anything else
        // means darkMode.
        if (AppUtils.getStringPref(this, "darkTheme", "") == "") {

            setTheme(R.style.AppTheme)

        } else {
            setTheme(R.style.darkMode)
        }


        setContentView(R.layout.activity_main)


        // 0 is ConnectionResult.SUCCESS. Devices with Play services subscribe through Firebase
        // Messaging, and all other devices go through TopicSubscriber with the same topic names
        // and rules.
        if (GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(this, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE) == 0
        ) {


            // Breaking news and live stream are on by default: they are subscribed while their
            // preference is still empty. The four category topics are subscribed only when their
            // preference is exactly "true". The subscriptions run again on every onCreate.
            if (AppUtils.getStringPref(this, "breaking_news_android", "") == "") {
                FirebaseMessaging.getInstance().subscribeToTopic("breaking_news_android")
            }

            if (AppUtils.getStringPref(this, "live_stream_android", "") == "") {
                FirebaseMessaging.getInstance().subscribeToTopic("live_stream_android")
            }

            if (AppUtils.getStringPref(this, "sport_news_android", "") == "true") {
                FirebaseMessaging.getInstance().subscribeToTopic("sport_news_android")
            }


            if (AppUtils.getStringPref(this, "economic_news_android", "") == "true") {
                FirebaseMessaging.getInstance().subscribeToTopic("economic_news_android")
            }

            if (AppUtils.getStringPref(this, "international_news_android", "") == "true") {
                FirebaseMessaging.getInstance().subscribeToTopic("international_news_android")
            }


            if (AppUtils.getStringPref(this, "local_news_android", "") == "true") {
                FirebaseMessaging.getInstance().subscribeToTopic("local_news_android")
            }

        } else {

            if (AppUtils.getStringPref(this, "breaking_news_android", "") == "") {
                TopicSubscriber().subscribe("breaking_news_android", this)
            }

            if (AppUtils.getStringPref(this, "live_stream_android", "") == "") {
                TopicSubscriber().subscribe("live_stream_android", this)
            }

            if (AppUtils.getStringPref(this, "sport_news_android", "") == "true") {
                TopicSubscriber().subscribe("sport_news_android", this)
            }


            if (AppUtils.getStringPref(this, "economic_news_android", "") == "true") {
                TopicSubscriber().subscribe("economic_news_android", this)
            }

            if (AppUtils.getStringPref(this, "international_news_android", "") == "true") {
                TopicSubscriber().subscribe("international_news_android", this)
            }


            if (AppUtils.getStringPref(this, "local_news_android", "") == "true") {
                TopicSubscriber().subscribe("local_news_android", this)
            }

        }

        // Listens for broadcasts with action "MyReceiver". The matching unregisterReceiver call is
        // in onDestroy.
        registerReceiver(urgentNewsReceiver, IntentFilter("MyReceiver"))

        val policy: StrictMode.ThreadPolicy = StrictMode.ThreadPolicy.Builder()
            .permitAll().build()
        StrictMode.setThreadPolicy(policy)


        // If the font asset cannot be loaded, createFromAsset throws and the assignments below are
        // skipped.
        try {
            val custom_font: Typeface =
                Typeface.createFromAsset(applicationContext.assets, "fonts/BoutrosDinkum-Extrabold.ttf")

            // Makes the toast library use the custom font, keeping its other settings
            val textSize = j.a.a.a.c
            val tintIcon = j.a.a.a.d
            j.a.a.a.b = custom_font
            j.a.a.a.c = textSize
            j.a.a.a.d = tintIcon
            j.a.a.a.e = true
        } catch (e: java.lang.Exception) {
        }


        // The intro is shown while "introKey" is empty. It goes into its own container and on the
        // back stack, so Back removes it like any other fragment.
        if (AppUtils.getStringPref(this, "introKey", "") == "") {

            addFragmentWithBackStack(IntroFragment(), R.id.containerIntro, "")

        }


        // Must come before the top-five observer is registered, because showTopFive hands this
        // list to the adapter.
        bitMaps = ArrayList()


        // Both loaders return LiveData that is force-unwrapped. SideMenuSetup receives the
        // categories, and TopFiveObserver receives the top five, which are requested with no
        // parameters.
        viewModel.loadCategories(this@MainActivity)!!.observe(this, SideMenuSetup(this))

        viewModel.loadTopFive(this@MainActivity, HashMap<String, String>())!!.observe(this, TopFiveObserver<Any>(this))


        // Tapping the logo works as a reset to home. The top five are fetched again through
        // TopFiveCallback, and every back stack entry is popped synchronously, so all fragments
        // that were pushed close at once.
        logo.setOnClickListener(View.OnClickListener {

            val params = HashMap<String, String>()

            ApiClient.createRetrofit().create(ApiService::class.java)
                .fetch("v2/topfive", params)
                .enqueue(TopFiveCallback(this))

            val fm = supportFragmentManager
            if (fm.backStackEntryCount > 0) {

                while (fm.backStackEntryCount > 0) {
                    fm.popBackStackImmediate()
                }

            }


        })




        // Bound to the main looper, so the delayed runnables below can touch views and start
        // activities.
        val handler = Handler(Looper.getMainLooper())


        // Deep links: "news" paths open the article, other paths open the video player
        try {
            intent.data?.lastPathSegment.toString()
            // A null data field or an empty path makes this line throw, and the outer catch skips
            // deep-link handling. For example, the path "/news/456" has "news" in its first
            // segment, so loadArticle("456") runs after 5 seconds. The path "/video/789" opens
            // BookmarkVedioPlayerActivity with id "789" instead.
            if (intent.data?.pathSegments?.get(0)?.indexOf("news")!! >= 0) {
                handler.postDelayed(
                    {
                        loadArticle(intent.data?.lastPathSegment.toString())
                    },
                    5000 // value in milliseconds
                )
            } else {
                handler.postDelayed(
                    {
                        try {
                            startActivity(Intent(this@MainActivity, BookmarkVedioPlayerActivity::class.java).putExtra("id", intent.data?.lastPathSegment.toString()))
                        } catch (e: java.lang.Exception) {
                        }
                    },
                    5000 // value in milliseconds
                )
            }
        } catch (e: java.lang.Exception) {
        }


        (intent.getStringExtra("news_id") as String?).toString()
        // Only the exact string "0" skips this step. Any other value, including "null" from a
        // missing extra, is passed to loadArticle after 5 seconds.
        if ((intent.getStringExtra("news_id") as String?).toString() != "0") {

            handler.postDelayed(
                {
                    try {
                        loadArticle((intent.getStringExtra("news_id") as String?).toString())
                    } catch (e: java.lang.Exception) {
                    }
                },
                5000 // value in milliseconds
            )
        }


        // One fragment instance is kept for the activity's lifetime. The isAdded check stops
        // repeated taps from adding it twice.
        val weatherFragment = WeatherFragment()

        weatherReltive.setOnClickListener {
            // Every header button repeats this check. activeNetworkInfo is null with no network,
            // and the tap then only shows the no-internet message.
            val cm = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = cm.activeNetworkInfo
            if (activeNetwork != null && activeNetwork.isConnected) {

                if (!weatherFragment.isAdded) {
                    replaceFragmentWithBackStack(weatherFragment, R.id.container, "")
                }

            } else {
                j.a.a.a.a(this, resources.getString(R.string.no_internet), Toast.LENGTH_LONG)
                    .show()
            }
        }


        titlesLinear.setOnClickListener {
            val cm = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = cm.activeNetworkInfo
            if (activeNetwork != null && activeNetwork.isConnected) {

                // A new NewsTabsFragment replaces the container on each tap.
                replaceFragmentWithBackStack(NewsTabsFragment.newInstance("-1"),R.id.container,"")
            } else {
                j.a.a.a.a(this, resources.getString(R.string.no_internet), Toast.LENGTH_LONG)
                    .show()
            }
        }

        liveSteam.setOnClickListener {
            val cm = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = cm.activeNetworkInfo
            if (activeNetwork != null && activeNetwork.isConnected) {

                showPopup(liveSteam)

            } else {
                j.a.a.a.a(this, resources.getString(R.string.no_internet), Toast.LENGTH_LONG)
                    .show()
            }
        }


        imageSearch.setOnClickListener {
            val cm = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = cm.activeNetworkInfo
            if (activeNetwork != null && activeNetwork.isConnected) {

                showPopupSearch(imageSearch)

            } else {
                j.a.a.a.a(this, resources.getString(R.string.no_internet), Toast.LENGTH_LONG)
                    .show()
            }
        }

        // A single instance, so the button can test whether this exact fragment is on screen and
        // toggle it.
        val urgentFragment = UragentFragment()

        urgentNewsBtn.setOnClickListener {
            val cm = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = cm.activeNetworkInfo
            if (activeNetwork != null && activeNetwork.isConnected) {

                // The fragment counts as visible only when it is added, not hidden, attached to a
                // window and its view is VISIBLE. When it is visible, the top back stack entry is
                // popped and the button is hidden. This removes the urgent fragment only if
                // nothing was pushed on top of it.
                val isFragmentVisible = urgentFragment.isAdded && !urgentFragment.isHidden && urgentFragment.view?.windowToken != null && urgentFragment.view?.visibility == View.VISIBLE

                if (isFragmentVisible) {
                    supportFragmentManager.popBackStack()
                    urgentNewsBtn.visibility = View.GONE
                } else {
                    addFragmentWithBackStack(urgentFragment, R.id.container, "")
                }

            } else {
                j.a.a.a.a(this, resources.getString(R.string.no_internet), Toast.LENGTH_LONG)
                    .show()
            }
        }




    }




    /**
     * Registered without a handler, so onReceive runs on the main thread and can change views
     * directly.
     */
    private val urgentNewsReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Shows the urgent news button when an urgent news broadcast arrives

            val animation = AnimationUtils.loadAnimation(
                this@MainActivity,
                R.anim.fadein
            )

            urgentNewsBtn.animation = animation
            urgentNewsBtn.visibility = View.VISIBLE

        }
    }


    /**
     * Builds a new popup with video and audio live options on each call, anchored below the given
     * view. A background drawable is set so that touches outside the popup dismiss it.
     */
    fun showPopup(anchorView: View?) {
        try {
            val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val popupView: View = inflater.inflate(R.layout.popup_filter_layout, null)

            val videoLive: LinearLayout = popupView.findViewById(R.id.videoLive)
            val audioLive: LinearLayout = popupView.findViewById(R.id.audioLive)


            val popupWindow = PopupWindow(
                popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )


            popupWindow.setBackgroundDrawable(BitmapDrawable())
            popupWindow.isOutsideTouchable = true


            popupWindow.setOnDismissListener { popupWindow.dismiss() }

            videoLive.setOnClickListener {

                popupWindow.dismiss()
                try {
                    // When is_youtube contains "true", the stream URL's "v" query parameter is
                    // sent as the video id. For example, a query of v=abc passes "abc" to
                    // PlayerActivity. Otherwise the full URL goes to LiveStreamActivity.
                    if (liveModel.is_youtube?.contains("true") == true) {

                        val intent2 = Intent(this, PlayerActivity::class.java)
                        val uri = Uri.parse(liveModel.livestream)

                        intent2.putExtra("videoAPI", uri?.getQueryParameter("v"))
                        startActivity(
                            intent2
                        )
                    } else {
                        // Without a stream URL the tap only closes the popup.
                        if (liveModel.livestream == null) {
                            return@setOnClickListener
                        }
                        val intent = Intent(this, LiveStreamActivity::class.java)
                        intent.putExtra("url", liveModel.livestream)
                        startActivity(
                            intent
                        )
                    }
                } catch (e: java.lang.Exception) {
                }


            }

            audioLive.setOnClickListener {
                popupWindow.dismiss()
                try {
                    // The same rule as for video: a null audio URL only closes the popup.
                    if (liveModel.livestreamAudio == null) {
                        return@setOnClickListener
                    }
                    val intent =
                        Intent(
                            this,
                            LiveStreamAudioActivity::class.java
                        )
                    intent.putExtra("url", liveModel.livestreamAudio)
                    startActivity(
                        intent
                    )
                } catch (e: java.lang.Exception) {
                }
            }


            // The popup is created fresh on each call, so it appears below the anchor every time
            // this runs.
            if (!popupWindow.isShowing) {

                popupWindow.showAsDropDown(anchorView)
            }
        } catch (e: java.lang.Exception) {
        }
    }


    /**
     * Inflates a new search popup on each call: a full-width text field, a search icon and a
     * vertical results list that searchNews fills.
     */
    fun showPopupSearch(anchorView: View?) {
        try {
            val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view: View = inflater.inflate(R.layout.popup_search, null)

            val searchKeyICON: ImageView = view.findViewById(R.id.searchICON)
            val searchKey: EditText = view.findViewById(R.id.searchKey)
            var searchRecyclerView: RecyclerView = view.findViewById(R.id.searchRecyclerView)
            searchRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false)


            val custom_font: Typeface =
                Typeface.createFromAsset(assets, "fonts/BoutrosDinkum-Light.ttf")


            searchKey.typeface = custom_font


            val popupSearch = PopupWindow(
                view,
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )


            popupSearch.setBackgroundDrawable(BitmapDrawable())

            popupSearch.isOutsideTouchable = true

            popupSearch.setOnDismissListener { popupSearch.dismiss() }

            // Searches only on the keyboard's search action with non-empty text. Returning false
            // leaves the event to the default handling as well.
            searchKey.setOnEditorActionListener { v, actionId, event ->
                val pressed = actionId == EditorInfo.IME_ACTION_SEARCH
                if (pressed && searchKey.text.toString() != "") {
                    searchNews(searchKey.text.toString(), searchRecyclerView,popupSearch)
                }
                false
            }

            searchKeyICON.setOnClickListener(View.OnClickListener {
                // The icon sends the current text without checking whether it is empty.
                searchNews(searchKey.text.toString(), searchRecyclerView,popupSearch)
            })


            if (popupSearch.isShowing) {
                popupSearch.dismiss()


            } else {
                // The popup must be focusable for the EditText to receive keyboard input. update
                // applies the flag before the popup is shown.
                popupSearch.isFocusable = true
                popupSearch.update()
                if (!popupSearch.isShowing) {

                    popupSearch.showAsDropDown(anchorView)
                }
            }
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Unlike replaceFragmentWithBackStack, add keeps the current fragments in the container
     * beneath the new one. The new fragment draws on top, and Back removes it.
     */
    fun addFragmentWithBackStack(fragment: Fragment, containerId: Int, name: String) {
        supportFragmentManager.beginTransaction()
            .add(containerId, fragment)
            .addToBackStack(fragment.javaClass.name)
            .commit()
    }



    /**
     * Produces a short pulse: layoutParams.width grows from 40 to 50 pixels over 600 ms, then a
     * second animator shrinks it back to 40 over another 600 ms. The view is made visible before
     * it starts.
     */
    fun expandLayout(relativeLayout: RelativeLayout) {

        relativeLayout.visibility = View.VISIBLE


        val animator = ValueAnimator.ofInt(40, 50)
        animator.duration = 600
        animator.addUpdateListener { valueAnimator ->
            val value = valueAnimator.animatedValue as Int
            relativeLayout.layoutParams.width = value
            relativeLayout.requestLayout()
            // The way back starts once, on the last frame.
            if (valueAnimator.animatedFraction == 1f) {
                val animator2 = ValueAnimator.ofInt(50, 40)
                animator2.duration = 600
                animator2.addUpdateListener { valueAnimator ->
                    val value = valueAnimator.animatedValue as Int
                    relativeLayout.layoutParams.width = value
                    relativeLayout.requestLayout()
                }
                animator2.start()
            }
        }
        animator.start()

    }



    /**
     * The same pulse as expandLayout with a larger peak: 40 to 60 pixels and back, 600 ms each
     * way.
     */
    fun expandLayoutWide(relativeLayout: RelativeLayout) {

        relativeLayout.visibility = View.VISIBLE


        val animator = ValueAnimator.ofInt(40, 60)
        animator.duration = 600
        animator.addUpdateListener { valueAnimator ->
            val value = valueAnimator.animatedValue as Int
            relativeLayout.layoutParams.width = value
            relativeLayout.requestLayout()
            // The way back starts once, on the last frame.
            if (valueAnimator.animatedFraction == 1f) {
                val animator2 = ValueAnimator.ofInt(60, 40)
                animator2.duration = 600
                animator2.addUpdateListener { valueAnimator ->
                    val value = valueAnimator.animatedValue as Int
                    relativeLayout.layoutParams.width = value
                    relativeLayout.requestLayout()
                }
                animator2.start()
            }
        }
        animator.start()

    }


    /**
     * Lets other components close the end drawer without holding a reference to drawer_layout.
     */
    fun closeEndDrawer() {
        drawer_layout.closeDrawer(Gravity.END)
    }

    override fun onDestroy() {
        // registered in onCreate
        unregisterReceiver(urgentNewsReceiver)
        super.onDestroy()
    }

}
