/*
 * Shows one news article on a right-to-left screen. The article comes in as arguments built by
 * newInstance: a serialized TopFiveModel plus separate strings. onCreateView binds the views,
 * restores the model and then overwrites its fields with those strings. It renders the body HTML
 * in a WebView and loads the header image and a category ad. It then schedules three
 * NewsDetailsDelayedTask runnables on the main looper: entrance animations after 1000 ms, and the
 * video and slider setup and the writer name after 1500 ms. NewsDetailsClickHandler handles video,
 * bookmark, share and ad taps, keyed by a mode number, and reads the fragment's fields at click
 * time. Favorites are kept as a Gson JSON list under "newsFav" in the default shared preferences.
 */
package ac.news.almamlaka.ui.Fragments

import ac.news.almamlaka.Model.TopFiveModel
import ac.news.almamlaka.R
import ac.news.almamlaka.application.MyApplication
import ac.news.almamlaka.ui.Activites.MainActivity
import android.animation.ObjectAnimator
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.TranslateAnimation
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.home.adapters.ImageSliderAdapter
import app.model.MainImageModel
import app.news.util.AppUtils.getIntPref
import app.news.util.AppUtils.getStringPref
import app.news.util.NewsFavorites.isFavorite
import app.news.util.NewsFavorites.loadFavorites
import app.viewmodel.NewsViewModel
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.gigamole.infinitecycleviewpager.HorizontalInfiniteCycleViewPager
import com.squareup.picasso.Picasso
import com.google.gson.Gson
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.Observer

class NewsDetailsFragment : Fragment() {

    lateinit var titleTxt: TextView
    lateinit var articleTitle: TextView
    lateinit var webview: WebView
    lateinit var imageBackground: ImageView
    lateinit var bookmark: ImageView
    lateinit var shareIcon: ImageView
    lateinit var adNews: ImageView
    lateinit var viewDiv: View
    lateinit var btns: LinearLayout
    lateinit var createdAtText: TextView
    lateinit var updatedAtText: TextView
    lateinit var writer: TextView
    lateinit var dates: LinearLayout
    lateinit var playClick: ImageView
    /**
     * Assigned only from the "articleModel" argument; if that fails, every later access throws,
     * and the surrounding try blocks catch it and skip the step.
     */
    lateinit var articleModel: TopFiveModel
    lateinit var viewPager: HorizontalInfiniteCycleViewPager
    lateinit var adapter: ImageSliderAdapter
    lateinit var sliderImg: LinearLayout
    /**
     * Scoped to this fragment and created on first use, which happens in loadAdImage.
     */
    private val viewModel: NewsViewModel by lazy {
        ViewModelProviders.of(this).get(NewsViewModel::class.java)
    }
    /**
     * CSS colour for the article body, chosen from the darkTheme preference just before the HTML
     * is built.
     */
    var textColor: String = ""
    /**
     * CSS font size for the body, such as "44px"; it stays empty when the stored font preference
     * is not 0, 30 or 60.
     */
    var fontSize: String = ""
    /**
     * Filled by delayed task 0 from the first video link and passed to openVideo by click mode 0;
     * it is empty until that task runs.
     */
    var videoId: String = ""

    companion object {
        /**
         * Stores each value under its own key and the whole model as a Serializable; onCreateView
         * copies the string values back into the model, so they take precedence over the model's
         * own fields.
         */
        fun newInstance(

            newId: String?,
            title: String?,
            details: String?,
            image: String?,
            articleLabel: String?,
            cat_id: String?,
            createdAt: String?,
            UpdatedAt: String?,
            articleModel: TopFiveModel

        ): NewsDetailsFragment {
        val myFragment = NewsDetailsFragment()

        val args = Bundle()
            args.putString("newId", newId)
            args.putString("title", title)
            args.putString("details", details)
            args.putString("image", image)
            args.putString("articleLabel", articleLabel)
            args.putString("cat_id", cat_id)
            args.putString("createdAt", createdAt)
            args.putString("UpdatedAt", UpdatedAt)
            args.putSerializable("articleModel", articleModel)
        myFragment.arguments = args

        return myFragment
    }
}

    override fun onStart() {
        super.onStart()

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_new_details, container, false)
        // If any view lookup throws, the inflated view is returned at once, with the remaining
        // lateinit fields unbound and nothing else set up.
        try {

            // Forces right-to-left layout whatever the device locale, which suits the Arabic date
            // labels set below.
            view.setLayoutDirection(View.LAYOUT_DIRECTION_RTL)
            webview = view.findViewById(R.id.webview)
            viewDiv      = view.findViewById(R.id.viewDiv)
            articleTitle = view.findViewById(R.id.articleTitle)
            viewDiv.visibility = View.VISIBLE

            titleTxt = view.findViewById(R.id.titleNews)
            dates = view.findViewById(R.id.dates)
            writer = view.findViewById(R.id.writer)
            createdAtText = view.findViewById(R.id.createdAt)
            updatedAtText = view.findViewById(R.id.UpdatedAt)
            imageBackground = view.findViewById(R.id.imageBackground)
            bookmark = view.findViewById(R.id.bookmark)
            adNews = view.findViewById(R.id.adNews)
            shareIcon = view.findViewById(R.id.shareIconDetails)
            playClick = view.findViewById(R.id.playClick)
            btns = view.findViewById(R.id.btns)
            sliderImg = view.findViewById(R.id.sliderImg)
            viewPager = view.findViewById(R.id.view_pager)

            // Mode 0 opens the video; delayed task 0 enables or disables this image depending on
            // whether the article has videos.
            imageBackground.setOnClickListener(NewsDetailsClickHandler(0, this))

        } catch (e: Exception) {
            return view
        }
        val mbundle = arguments
        try {
            // A missing argument makes the cast fail, and the exception is swallowed, so
            // articleModel stays uninitialized.
            articleModel = mbundle?.getSerializable("articleModel") as TopFiveModel
        }catch (e:Exception){}

        try {

            // Task 0 runs after 1500 ms and sets up the video state and the image slider.
            Handler(Looper.getMainLooper()).postDelayed(
                NewsDetailsDelayedTask(0, this),
                1500
            )
            // This call uses cat_id as carried by the serialized model; the call near the end runs
            // after cat_id has been copied from the arguments.
            loadAdImage()

            // The stored value defaults to 30. For example, 60 gives a 48px body font, a 24sp
            // title and a 28sp label; setTextSize(float) takes sp units.
            var fontSettings = getIntPref(requireActivity(), "fontSize", 30)
            when (fontSettings) {
                0 -> {
                    fontSize = "40px"
                    titleTxt.setTextSize(20f)
                    articleTitle.setTextSize(24f)
                }
                30 -> {
                    fontSize = "44px"
                    titleTxt.setTextSize(22f)
                    articleTitle.setTextSize(26f)
                }
                60 -> {
                    fontSize = "48px"
                    titleTxt.setTextSize(24f)
                    articleTitle.setTextSize(28f)
                }
            }

            // Each field is copied in its own try, so one failure does not stop the others.
            try {articleModel.id = mbundle?.getString("newId")} catch (e: Exception) {}
            try {
                articleModel.modifiedOn = mbundle?.getString("UpdatedAt")
                // The date is shown after a fixed Arabic label and is also kept on the model.
                updatedAtText.setText("اخر تحديث : " + articleModel.modifiedOn)
            } catch (e: Exception) {    }
            try {
                articleModel.createdOn = mbundle?.getString("createdAt")
                createdAtText.setText("تاريخ الانشاء : " + articleModel.createdOn)
            } catch (e: Exception) {    }
            try {articleModel.cat_id = mbundle?.getString("cat_id")} catch (e: Exception) {    }

            try {
                val newsTitle = mbundle?.getString("title")
                // Html.fromHtml renders markup in the title; the raw title is stored on the model,
                // which is what a saved favorite keeps.
                titleTxt.setText(Html.fromHtml(newsTitle))
                articleModel.title = newsTitle
            } catch (e: Exception) {}

           try {
                // Task 1 fills in the writer name after 1500 ms.
                Handler(Looper.getMainLooper()).postDelayed(
                    NewsDetailsDelayedTask(1, this),
                    1500
                )
           }catch (e:Exception){}

            try {
                val details = mbundle?.getString("details")
                articleModel.description = details

                // An unset darkTheme preference (default "") gives grey #5D5D5D; any stored value
                // gives white.
                textColor = if(getStringPref(requireContext(),"darkTheme","") == "") "#5D5D5D" else "#ffffff"

                // The header right-aligns text, sets RTL direction and loads a bundled font from
                // assets. It shrinks inline images to 30% height within the page width and injects
                // the fontSize and textColor chosen above.
                val head = "<html><head><body style='text-align: right; direction: rtl'> </body><style>img{display: inline; height: 30%;; max-width: 100%;}</style><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/BoutrosDinkum-Medium.ttf\")}body{font-family: MyFont; font-size:$fontSize;color: $textColor;}</style></head>"
                // The description is inserted as raw HTML between the body tags.
                val html = head + "<body>" +         articleModel.description + "</body></html>"
                val ws = webview.settings
                webview.webChromeClient = WebChromeClient()

                // Lets scripts in the article body run and use DOM storage.
                ws.javaScriptEnabled = true
                ws.domStorageEnabled = true

                // Overview mode together with a wide viewport scales the page to the WebView's
                // width.
                webview.settings.loadWithOverviewMode = true
                webview.settings.useWideViewPort = true

                ws.loadsImagesAutomatically = true
                ws.defaultTextEncodingName = "UTF-8"
                ws.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
                ws.useWideViewPort = true

                // Scrollbars are hidden and the WebView is not a scroll container.
                webview.isHorizontalScrollBarEnabled = false
                webview.isVerticalScrollBarEnabled = false
                webview.isScrollContainer = false
                webview.settings.javaScriptEnabled = true
                // A transparent background lets the fragment's own background show behind the
                // themed text colour.
                webview.setBackgroundColor(Color.TRANSPARENT)
                webview.settings.domStorageEnabled = true

                // Every link tap is intercepted; returning true stops the WebView from navigating
                // by itself.
                webview.webViewClient = object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {

                        // Links to the site's news path open in the app: the last path segment is
                        // the article id, so ".../news/12345" opens NewsDetailsAPIFragment with
                        // "12345" on the back stack. This needs the context to be a MainActivity.
                        if (url.toString().contains("https://www.newsportal.example/news")) {
                            val activity: MainActivity = context as MainActivity
                            val uri: Uri = Uri.parse(url)

                            activity.addFragmentWithBackStack(NewsDetailsAPIFragment.newInstance("${uri.getLastPathSegment()}"), R.id.container,"")


                        }else{
                            // Any other link is handed to whichever app handles ACTION_VIEW for
                            // it.
                            val getURL = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            // A link that no installed app opens is left as it is.
                            try { view.context.startActivity(getURL) } catch (e: ActivityNotFoundException) {}
                        }
                        return true
                    }
                }

                // Relative URLs in the body and the page origin resolve against the twitter.com
                // base URL.
                webview.loadDataWithBaseURL("https://twitter.com", html, "text/html", "utf-8", "")


            } catch (e: Exception) {}

            try {
                val imgUrl = mbundle?.getString("image")
                // The placeholder shows while loading and also on error. The string template turns
                // a null URL into the text "null", so the explicit null and empty checks below set
                // the placeholder directly.
                val picassoBuilder = Picasso.get().load("$imgUrl")
                picassoBuilder.placeholder(R.drawable.horzintal_placeholder)
                picassoBuilder.error(R.drawable.horzintal_placeholder)
               picassoBuilder.into(imageBackground, null)
                if(imgUrl == null ) imageBackground.setImageResource(R.drawable.horzintal_placeholder)
                if(imgUrl.equals("")) imageBackground.setImageResource(R.drawable.horzintal_placeholder)
                articleModel.mainImage = imgUrl
            } catch (e: Exception) {}

            try {
                var label = mbundle?.getString("articleLabel")
                // The literal text "null" is shown as empty, while the model keeps the raw label.
                articleTitle.setText(if( label   != "null") label  else "")
                articleModel.article_label = label
            } catch (e: Exception) {}

                // The divider grows horizontally from zero to full width over one second.
                val animatorY = ObjectAnimator.ofFloat(viewDiv, "scaleX", 0f, 1f)
                animatorY.duration = 1000
                animatorY.start()

            // Task 2 runs the entrance animations after 1000 ms, before tasks 0 and 1.
            Handler(Looper.getMainLooper()).postDelayed(NewsDetailsDelayedTask(2, this),1000)

                // The initial bookmark icon reflects whether the stored favorites already contain
                // this article.
                if (isFavorite(articleModel, context)) bookmark.setImageDrawable(context?.resources?.getDrawable(R.drawable.bookmark_list)) else bookmark.setImageDrawable(context?.resources?.getDrawable(R.drawable.bookmark_icon))

                bookmark.setOnClickListener(NewsDetailsClickHandler(1, this))
                shareIcon.setOnClickListener(NewsDetailsClickHandler(2, this))
                loadAdImage()
                // Mode 3 hides the ad when it is tapped.
                adNews.setOnClickListener(NewsDetailsClickHandler(3, this))

        } catch (e: Exception) { return view
        }


        return view
    }

    /**
     * Handles taps for the fragment: mode 0 plays the video, 1 toggles the bookmark, 2 shares and
     * 3 hides the ad. It reads the fragment's fields when the tap happens, not when the handler is
     * created.
     */
    class NewsDetailsClickHandler(private val mode: Int, private val fragment: NewsDetailsFragment) : View.OnClickListener{
        override fun onClick(v: View?) {
            when(mode){
                0 -> {
                    (fragment.requireActivity()as MainActivity).openVideo(fragment.videoId)
                }
                 1 -> {
                    // If the article is already a favorite, it is removed and the icon reset;
                    // otherwise it is appended to the stored list.
                    if (isFavorite(fragment.articleModel, fragment.context)) {
                        fragment.bookmark.setImageDrawable(fragment.context?.resources?.getDrawable(R.drawable.bookmark_icon))
                        var listFav: MutableList<TopFiveModel>? = loadFavorites(fragment.context, "newsFav")
                        if (listFav != null) {
                            var pos = -1
                            var idItem: String? = ""
                            var currItemId: String? = ""
                            // Looks for the first entry whose id equals this article's id;
                            // Kotlin's nullable String equals treats two null ids as a match.
                            for (x in listFav.indices) {
                                val currItem: TopFiveModel = listFav[x]
                                try {
                                    idItem = fragment.articleModel.id
                                    currItemId = listFav[x].id
                                } catch (e: NumberFormatException) { e.printStackTrace() }

                                if (idItem.equals(currItemId)) {
                                    pos = x
                                    break
                                }
                            }
                            // Only the first matching entry is removed. The whole list is then
                            // rewritten as JSON, and commit writes it synchronously.
                            if (pos > -1) listFav.removeAt(pos)
                            val prefs = PreferenceManager.getDefaultSharedPreferences(fragment.context)
                            val editor = prefs.edit()
                            val gson = Gson()
                            val json = gson.toJson(listFav)
                            editor.putString("newsFav", json)
                            editor.commit()
                        }

                    } else {
                        // A missing list becomes an empty one, so the first bookmark creates the
                        // "newsFav" entry.
                        var listFav: MutableList<TopFiveModel> = loadFavorites(fragment.context, "newsFav") ?: ArrayList<TopFiveModel>()

                        listFav!!.add(fragment.articleModel)
                        val prefs = PreferenceManager.getDefaultSharedPreferences(fragment.context)
                        val editor = prefs.edit()
                        val gson = Gson()
                        val json = gson.toJson(listFav)
                        editor.putString("newsFav", json)
                        editor.commit()
                        fragment.bookmark.setImageDrawable(fragment.context?.resources?.getDrawable(R.drawable.bookmark_list))

                    }
                }
                2 -> {
                    // Shares a plain-text link made from the site's news path and the article id;
                    // for example, id 12345 gives ".../news/12345".
                    val sendIntent = Intent()
                    sendIntent.action = Intent.ACTION_SEND
                    sendIntent.putExtra(
                        Intent.EXTRA_TEXT,

                        // full url
                        "https://www.newsportal.example/news/" + fragment.articleModel.id
                    )
                    sendIntent.type = "text/plain"
                    fragment.context?.startActivity(sendIntent)
                }
                3 -> fragment.adNews.visibility = View.GONE
            }

        }
    }

    /**
     * Work posted to the main looper with a delay, keyed by mode; it reads and writes the
     * fragment's views and model directly.
     */
    class NewsDetailsDelayedTask(private val mode: Int, private val fragment: NewsDetailsFragment) : Runnable {
        override fun run() {
            when (mode) {
                0 ->{
                    try {
                        fragment.apply {
                            // Comparing through a string template means only a value that prints
                            // as "true" shows the play icon; null does not. videoId is the text
                            // after the last '/', so ".../v/abc123" gives "abc123".
                            if("${articleModel.hasVideos}" == "true"){
                                videoId = "${articleModel.videos?.get(0)?.link}".substringAfterLast("/")
                                playClick.visibility = View.VISIBLE
                                imageBackground.isEnabled = true
                            }else{
                                playClick.visibility = View.GONE
                                imageBackground.isEnabled = false
                            }

                            // The adapter takes the images list as it is, and the slider container
                            // is hidden when that list is null or empty.
                            adapter = ImageSliderAdapter(requireActivity(), articleModel.images)
                            viewPager.adapter = adapter


           val images = articleModel.images
                    if( images == null || images.size == 0){
                       sliderImg.visibility = View.GONE
                    }else{
                       sliderImg.visibility = View.VISIBLE

           }
                        }
                    }catch (e: Exception) {}
                }
               1 ->  {
                   try {

                       // An empty writers list leaves the writer view untouched; otherwise the
                       // first writer's name is shown unless it is null.
                       if (fragment.articleModel.writers != null && fragment.articleModel.writers!!.size == 0){

                       }else{
                           if ("${fragment.articleModel.writers?.get(0)?.name }" == "null") {


                           }else {
                               fragment.writer.setText("${fragment.articleModel.writers?.get(0)?.name}")
                           }
                       }
                       } catch (e: Exception) { }
               }

                2 -> {
                    // Each view is made visible and slid up; all the animations start together,
                    // and the header image runs the longest at 1500 ms.
                    fragment.imageBackground.visibility = View.VISIBLE

                    YoYo.with(Techniques.SlideInUp)
                        .duration(1500)
                        .repeat(0)
                        .playOn(fragment.imageBackground)

                    //Title :

                    fragment.titleTxt.visibility = View.VISIBLE
                    YoYo.with(Techniques.SlideInUp)
                        .duration(1000)
                        .repeat(0)
                        .playOn(fragment.titleTxt)

                    // article title :
                    fragment.articleTitle.visibility = View.VISIBLE

                    YoYo.with(Techniques.SlideInUp)
                        .duration(1000)
                        .repeat(0)
                        .playOn(fragment.articleTitle)

                    fragment.apply {


                        YoYo.with(Techniques.SlideInUp)
                                .duration(1000)
                                .repeat(0)
                                .playOn(dates)

                        dates.visibility = View.VISIBLE
                        // The WebView starts one full height below its place and rises over 1.5 s;
                        // the offset is zero if it has not been laid out yet. fillAfter keeps the
                        // final position.
                        val animate =
                            TranslateAnimation(
                                0f,  // fromXDelta
                                0f,  // toXDelta
                                webview.height.toFloat(),  // fromYDelta
                                0f
                            )                // toYDelta
                        animate.duration = 1500
                        animate.fillAfter = true
                        webview.startAnimation(animate)
                        webview.visibility = View.VISIBLE
            }

                    // Favourite icon :

                    YoYo.with(Techniques.SlideInRight)
                        .duration(1000)
                        .repeat(0)
                        .playOn(fragment.bookmark)

                    // Share icon :

                    YoYo.with(Techniques.SlideInLeft)
                        .duration(1000)
                        .repeat(0)
                        .playOn(fragment.shareIcon)
                    // The bookmark and share buttons row is shown after their slide-in animations
                    // have started.
                    fragment.btns.visibility = View.VISIBLE

                }
            }
        }
    }
    /**
     * Reapplies the app locale and pauses the WebView's processing while the fragment is not in
     * the foreground.
     */
    override fun onPause() {
        MyApplication.applyLocale(requireActivity())
        webview.onPause()
        super.onPause()
    }
    /**
     * Reapplies the locale and resumes the WebView after a pause.
     */
    override fun onResume() {
        MyApplication.applyLocale(requireActivity())
        webview.onResume()
        super.onResume()
    }


    /**
     * Requests the ad for the article's category, with a null cat_id sent as the text "null". The
     * result is observed with viewLifecycleOwner, so updates stop when the view is destroyed. Each
     * emitted value is cast to MainImageModel, and its mainimg URL is loaded into adNews. A null
     * LiveData or a failed cast is swallowed.
     */
    private fun loadAdImage() {
        try {
            val hashMap = HashMap<String, String>()
            hashMap["id"] = "${articleModel.cat_id}"
            hashMap["type"] = "category"

            viewModel.loadAd(requireContext(), hashMap)!!.observe(viewLifecycleOwner, object : Observer<Any?> {
                override fun onChanged(o: Any?) {
                    o as MainImageModel
                    try {
                        val picassoBuilder = Picasso.get().load("${o.mainimg}")
                        picassoBuilder.into(adNews, null)
                    } catch (e: Exception) {
                    }

                }

            })
        } catch (e: Exception) {
        }
    }
}
