package app.news.paging

import ac.news.almamlaka.R
import ac.news.almamlaka.ui.Activites.MainActivity
import ac.news.almamlaka.ui.Fragments.NewsDetailsAPIFragment

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient

class DetailsWebViewClient(private val host: NewsDetailsAPIFragment.WebViewHost) : WebViewClient() {

    /**
     * Returning true means the WebView never loads a link itself. News links open as a details
     * fragment on the back stack; every other URL goes to ACTION_VIEW.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
        // news links open inside the app, everything else goes to an external viewer
        if (url.toString().startsWith("https://www.news-channel.example/news")) {
            val mainActivity = host.fragment.context as MainActivity
            // The last path segment is the id passed to the details fragment, so a link ending in
            // "/news/12345" opens "12345".
            val uri = Uri.parse(url).lastPathSegment
            mainActivity.addFragmentWithBackStack(
                NewsDetailsAPIFragment.newInstance(uri.toString()),
                R.id.container, ""
            )
        } else {
            // A link that no installed app opens is left as it is.
            try {
                view.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (e: ActivityNotFoundException) {
            }
        }
        return true
    }
}
