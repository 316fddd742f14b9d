/*
 * Shows one news article fetched by id. onCreateView binds the layout's views, applies the stored
 * font-size choice, then observes NewsViewModel.loadArticle; each emission fills the title, dates,
 * label, header image and a WebView that renders the article HTML. After filling, it reveals the
 * content with a scale animation and schedules SlideInAnimationTask. 1.5 seconds later it applies
 * visibility changes that depend on the category, and it then observes loadAd with
 * AdImageCallback. The fields obj and newsId are shared between the observer and the click
 * listeners, so bookmark, share and header taps act on whichever article arrived last. The getters
 * expose views to helpers that receive this fragment through DetailsCallback and WebViewHost.
 */
package ac.news.almamlaka.ui.Fragments

import ac.news.almamlaka.Model.TopFiveModel
import ac.news.almamlaka.R
import ac.news.almamlaka.application.MyApplication
import ac.news.almamlaka.ui.Activites.MainActivity
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.home.adapters.ImageSliderAdapter
import app.news.paging.AdImageCallback
import app.news.paging.DetailsWebViewClient
import app.news.paging.SlideInAnimationTask
import app.news.util.AppUtils
import app.news.util.NewsFavorites
import app.viewmodel.NewsViewModel
import com.gigamole.infinitecycleviewpager.HorizontalInfiniteCycleViewPager
import com.squareup.picasso.Picasso
import java.util.HashMap

class NewsDetailsAPIFragment : Fragment() {
    /**
     * Scoped to this fragment through ViewModelProvider(this) and created on first use, so the
     * article request and the ad request go through the same instance.
     */
    val viewModel: NewsViewModel by lazy { ViewModelProvider(this).get(NewsViewModel::class.java) }
    var sliderAdapter: ImageSliderAdapter? = null
    /**
     * CSS font-size string chosen in onCreateView from the stored preference and inlined into the
     * article HTML. It stays empty if the preference holds a value other than 0, 30 or 60.
     */
    var fontSize = ""
    /**
     * CSS color inlined into the article HTML, chosen again on each emission from the darkTheme
     * preference.
     */
    var textColor = ""
    /**
     * Empty until the article observer runs; the header click listener passes it to openVideo, so
     * a tap before loading sends an empty id.
     */
    var newsId = ""
    /**
     * Starts as an empty model holding only the requested id, then is replaced by each loaded
     * article. The bookmark and share listeners read it at click time.
     */
    lateinit var obj: TopFiveModel
    lateinit var viewDiv: View
    lateinit var articleTitle: TextView
    lateinit var titleTxt: TextView
    lateinit var createdAt: TextView
    lateinit var writer: TextView
    lateinit var UpdatedAt: TextView
    lateinit var imageBackground: ImageView
    lateinit var viewPager: HorizontalInfiniteCycleViewPager
    lateinit var webview: WebView
    lateinit var bookmark: ImageView
    lateinit var shareIcon: ImageView
    lateinit var dates: LinearLayout
    lateinit var buttons: LinearLayout
    lateinit var sliderImg: LinearLayout
    lateinit var playClick: ImageView
    lateinit var adNews: ImageView

    companion object {
        /**
         * Stores the article id under the argument key that onCreateView reads back; the key must
         * match on both sides.
         */
        fun newInstance(transitionText: String): NewsDetailsAPIFragment {
            val newsDetailsAPIFragment = NewsDetailsAPIFragment()
            var args = Bundle()
            args.apply {
                putString("newId", transitionText)
            }
            newsDetailsAPIFragment.arguments = args
            return newsDetailsAPIFragment
        }
    }

    /** Hands the details views to SlideInAnimationTask. */
    class DetailsCallback(val fragment: NewsDetailsAPIFragment)

    /** Hands the fragment to DetailsWebViewClient, which reads its context. */
    class WebViewHost(val fragment: NewsDetailsAPIFragment)

    /**
     * These getters let the helper classes reach the views; they throw if called before
     * onCreateView has assigned the lateinit fields.
     */
    fun getHeaderView(): ImageView = imageBackground

    fun getTitleView(): TextView = titleTxt

    fun getCategoryView(): TextView = articleTitle

    fun getBodyView(): WebView = webview

    fun getBackIcon(): ImageView = bookmark

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching; the fragment manager adds the returned view to the
        // container.
        val v = inflater.inflate(R.layout.fragment_new_details, container, false)
        // Forces right-to-left layout whatever the device locale is.
        v.layoutDirection = View.LAYOUT_DIRECTION_RTL
        viewDiv = v.findViewById(R.id.viewDiv)
        titleTxt = v.findViewById(R.id.titleNews)
        imageBackground = v.findViewById(R.id.imageBackground)
        playClick = v.findViewById(R.id.playClick)
        dates = v.findViewById(R.id.dates)
        // newsId is set when the article arrives.
        imageBackground.setOnClickListener {
            (requireActivity() as MainActivity).openVideo(newsId)
        }

        viewPager = v.findViewById<HorizontalInfiniteCycleViewPager>(R.id.view_pager)!!
        webview = v.findViewById<WebView>(R.id.webview)
        articleTitle = v.findViewById<TextView>(R.id.articleTitle)
        bookmark = v.findViewById(R.id.bookmark)
        shareIcon = v.findViewById(R.id.shareIconDetails)
        buttons = v.findViewById(R.id.btns)
        adNews = v.findViewById(R.id.adNews)
        createdAt = v.findViewById(R.id.createdAt)
        UpdatedAt = v.findViewById(R.id.UpdatedAt)
        writer = v.findViewById(R.id.writer)
        sliderImg = v.findViewById(R.id.sliderImg)
        // Placeholder model, so the favorite check and the share link have an object before any
        // article arrives.
        obj = TopFiveModel()

        // Maps the stored font-size preference (default 30) to an HTML font size and to title
        // sizes in sp. For example, 60 gives 48px body text, a 24sp title and a 28sp label. Any
        // other value leaves fontSize empty and the XML text sizes unchanged.
        when (AppUtils.getIntPref(requireActivity(), "fontSize", 30)) {
            0 -> {
                fontSize = "40px"
                titleTxt.setTextSize(20.0f);
                articleTitle.setTextSize(24.0f);
            }
            30 -> {
                fontSize = "44px"
                titleTxt.setTextSize(22.0f);
                articleTitle.setTextSize(26.0f);
            }
            60 -> {
                fontSize = "48px"
                titleTxt.setTextSize(24.0f);
                articleTitle.setTextSize(28.0f);
            }

        }
        try {
            var newsNewId = arguments?.getString("newId")
            // Set before loading, so sharing and the favorite check use the requested id even
            // while the article is still loading.
            obj.id = newsNewId

            // A null id skips the request and leaves model1 null, so the !! below throws and the
            // outer catch ends setup of the observer.
            var model1 = when (newsNewId) {

                null -> null
                else -> viewModel.loadArticle(requireContext(), newsNewId)
            }
            // Bound to viewLifecycleOwner, so delivery stops when the view is destroyed; every new
            // emission repeats all the UI work below.
            model1!!.observe(viewLifecycleOwner, object : Observer<Any?> {
                override fun onChanged(value: Any?) {
                    // The LiveData is untyped, so the value is cast; a value of another type
                    // throws ClassCastException here.
                    val serviceSetterGetter = value as TopFiveModel
                    obj = serviceSetterGetter
                    // Each field is set in its own try, so a failure on one does not stop the
                    // others.
                    try {
                        titleTxt.text = Html.fromHtml(obj.title)
                    } catch (e: Exception) {

                    }
                    try {
                        // Fixed label prefix followed by the raw creation value; a null createdOn
                        // is appended as the text null.
                        createdAt.text =
                            "\u062a\u0627\u0631\u064a\u062e \u0627\u0644\u0627\u0646\u0634\u0627\u0621 : " + serviceSetterGetter.createdOn
                    } catch (e: Exception) {

                    }
                    try {
                        UpdatedAt.text =
                            "\u0627\u062e\u0631 \u062a\u062d\u062f\u064a\u062b : " + serviceSetterGetter.modifiedOn
                    } catch (e: Exception) {

                    }
                    try {
                        articleTitle.text = obj.article_label ?: ""
                    } catch (e: Exception) {

                    }
                    // An empty darkTheme preference means the light theme and gray text; any
                    // stored value selects white.
                    if (AppUtils.getStringPref(
                            requireContext(),
                            "darkTheme",
                            ""
                        ) == ""
                    ) {
                        textColor = "#5D5D5D"
                    } else {
                        textColor = "#ffffff"
                    }
                    try {

                        // Runs on the main thread after 1.5 s. Only category 19 shows the buttons
                        // row, and any article whose catFrontView is not 1 hides the bookmark,
                        // creation date and writer.
                        Handler(Looper.getMainLooper()).postDelayed({
                            serviceSetterGetter?.let {
                                if (serviceSetterGetter.cat_id == "19") {
                                    buttons.visibility = View.VISIBLE
                                }
                                if (serviceSetterGetter.catFrontView != "1") {
                                    bookmark.visibility = View.GONE
                                    createdAt.visibility =View.GONE
                                    writer.visibility = View.GONE
                                }
                            }
                        }, 1500)
                    } catch (e: Exception) {

                    }
                    try {

                        // Uses the same 1.5 s delay and shows the dates row only when catFrontView
                        // is 1, the complement of the hiding branch above.
                        Handler(Looper.getMainLooper()).postDelayed({
                            serviceSetterGetter?.let {
                                if (serviceSetterGetter.catFrontView == "1") {
                                    dates.visibility = View.VISIBLE
                                }
                            }
                        }, 1500)
                    } catch (e: Exception) {

                    }
                    try {

                        // Builds a page with right-aligned RTL text, an asset font, the chosen
                        // size and color, and images capped at page width, then appends the
                        // description HTML as is.
                        var htmlString =
                            "<html><head><body style='text-align: right; direction: rtl'> </body>" + "<style>img{display: inline; height: 30%;; max-width: 100%;}</style>" + "<style type=\"text/css\">" + "@font-face {" + "font-family: MyFont;" + "src: url(\"file:///android_asset/fonts/BoutrosDinkum-Medium.ttf\")}" + "body{" + "font-family: MyFont;" + " font-size:" + fontSize + ";" + "color: " + textColor + ";}" + "</style>" + "</head>" + "<body>" + obj.description + "</body></html>"

                        val webSettings = webview.settings
                        // The settings below enable JavaScript and DOM storage, hide the
                        // scrollbars and make the background transparent, so the fragment
                        // background shows through.
                        webview.webChromeClient = WebChromeClient()
                        webSettings.javaScriptEnabled = true
                        webSettings.domStorageEnabled = true
                        webview.settings.loadWithOverviewMode = true
                        webview.settings.useWideViewPort = true
                        webSettings.loadsImagesAutomatically = true
                        webSettings.defaultTextEncodingName = "UTF-8"
                        webSettings!!.useWideViewPort = true
                        webview.setHorizontalScrollBarEnabled(false)
                        webview.setVerticalScrollBarEnabled(false)
                        webview.setScrollContainer(false);
                        webview.settings.javaScriptEnabled = true
                        webview.setBackgroundColor(0)
                        webview.settings.domStorageEnabled = true
                        webview.settings.pluginState = WebSettings.PluginState.ON
                        webview.settings.pluginState = WebSettings.PluginState.ON_DEMAND
                        // DetailsWebViewClient gets the fragment through WebViewHost.
                        webview.webViewClient = DetailsWebViewClient(WebViewHost(this@NewsDetailsAPIFragment))
                        // Loads the built HTML with a fixed https base URL, so relative links and
                        // embedded scripts resolve against that origin.
                        webview.loadDataWithBaseURL("https://twitter.com", htmlString, "text/html", "utf-8", "")

                    } catch (e: Exception) {

                    }
                    try {
                        val requestCreator =
                            Picasso.get().load(java.lang.String.valueOf(obj.mainImage))
                        requestCreator.placeholder(R.drawable.horzintal_placeholder)
                        requestCreator.error(R.drawable.horzintal_placeholder)
                        requestCreator.into(imageBackground, null)
                        if (obj.mainImage == null) {
                            imageBackground.setImageResource(R.drawable.horzintal_placeholder)
                        }
                        if (obj.mainImage == "") {
                            imageBackground.setImageResource(R.drawable.horzintal_placeholder)
                        }
                    } catch (e: Exception) {

                    }

                    // The content container appears only once an article arrives, growing
                    // horizontally from zero to full width over one second.
                    viewDiv.visibility = View.VISIBLE
                    var anim = ObjectAnimator.ofFloat(viewDiv, "scaleX", 0.0f, 1.0f);
                    anim.duration = 1000

                    anim.start()

                    // Starts when the 1 s scale animation ends; SlideInAnimationTask reaches the
                    // views through DetailsCallback.
                    Handler(Looper.getMainLooper()).postDelayed(
                        SlideInAnimationTask(DetailsCallback(this@NewsDetailsAPIFragment)),
                        1000
                    )
                    // From here on, the header tap opens this article's video; a null id falls
                    // back to empty.
                    newsId = serviceSetterGetter.id ?: ""

                    // The ad is requested by the article's category; a null cat_id is sent as the
                    // text null.
                    val keys = HashMap<String, String>()
                    keys.put("id", obj.cat_id.toString());
                    keys.put("type", "category");
                    viewModel.loadAd(requireContext(), keys)!!
                        .observe(viewLifecycleOwner, AdImageCallback(this@NewsDetailsAPIFragment))
                }
            })
        } catch (e: Exception) {

        }
        // Runs as the view is created, before the article loads, so it checks the placeholder obj
        // holding only the requested id.
        var pr = NewsFavorites.isFavorite(obj, context);
        if (pr) {
            bookmark.setImageDrawable(
                context?.resources?.getDrawable(R.drawable.bookmark_list)
            );
        } else {
            bookmark.setImageDrawable(
                context?.resources?.getDrawable(R.drawable.bookmark_icon)
            );
        }
        // Toggles the saved state of the current obj and swaps the icon to match; bookmark_list
        // marks a saved article.
        bookmark.setOnClickListener { view ->
            var isFav = NewsFavorites.isFavorite(obj, context);
            if (isFav) {
                bookmark.setImageDrawable(
                    context?.resources?.getDrawable(R.drawable.bookmark_icon)
                );
                NewsFavorites.removeArticleFav(obj, context);
            } else {
                NewsFavorites.addArticleFav(obj, context);
                bookmark.setImageDrawable(
                    context?.resources?.getDrawable(R.drawable.bookmark_list)
                );
            }

        }
        // Sends a plain-text link built from obj.id through ACTION_SEND; a null id gives a link
        // ending in null.
        shareIcon.setOnClickListener(View.OnClickListener {
            val sendIntent = Intent()
            sendIntent.action = Intent.ACTION_SEND
            sendIntent.putExtra(
                Intent.EXTRA_TEXT,
                "https://www.newsportal.example/news/" + obj.id
            )
            sendIntent.type = "text/plain"
            context?.startActivity(sendIntent)
        })
        // Tapping the ad image only hides it.
        adNews.setOnClickListener(View.OnClickListener {
            adNews.visibility = View.GONE
        })
        return v
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onPause() {

        // The locale is reapplied on both pause and resume. The WebView is paused and resumed
        // along with the fragment, so it makes a best-effort stop of animations and similar
        // processing while the fragment is in the background.
        MyApplication.applyLocale(requireActivity())
        webview.onPause()
        super.onPause()
    }

    override fun onResume() {

        MyApplication.applyLocale(requireActivity())
        webview.onResume()
        super.onResume()
    }
}
