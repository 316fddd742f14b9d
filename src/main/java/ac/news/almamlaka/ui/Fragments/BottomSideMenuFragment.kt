/*
 * Builds a side menu panel whose rows either navigate inside MainActivity or open external social
 * pages. onCreateView inflates the layout, binds each row to a lateinit field and attaches one
 * MenuClickListener per row. Each listener carries a fixed integer code from 0 to 6 and the
 * fragment itself. On click, the listener casts its stored reference back to the fragment. For the
 * in-app entries it closes the end drawer and adds or replaces a fragment in R.id.container; for
 * the external ones it starts an ACTION_VIEW intent, falling back from an app URI to a web URL.
 * onResume and onStop reapply the app locale.
 */
package ac.news.almamlaka.ui.Fragments

import ac.news.almamlaka.R
import ac.news.almamlaka.application.MyApplication
import ac.news.almamlaka.ui.Activites.MainActivity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import app.news.paging.BookmarkFragment
import app.news.paging.SettingsFragment

class BottomSideMenuFragment : Fragment() {

    /**
     * The row views are lateinit and only assigned in onCreateView, so reading them before the
     * view is created throws UninitializedPropertyAccessException.
     */
    lateinit var bottomMenuClick:RelativeLayout
    lateinit var bookmarkList:RelativeLayout
    lateinit var facebookLinear:LinearLayout
    lateinit var twiiterLinear:LinearLayout
    lateinit var youtubeLinear:LinearLayout
    lateinit var instaLinear:LinearLayout
    lateinit var settingLinear:LinearLayout
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the fragment manager attaches the returned view to
        // container itself.
        val view=inflater.inflate(R.layout.fragment_bottom_nav,container,false)
        bottomMenuClick=view.findViewById(R.id.bottomMenuClick)
        bookmarkList=view.findViewById(R.id.bookmarkList)
        facebookLinear=view.findViewById(R.id.facebookLinear)
        twiiterLinear=view.findViewById(R.id.twiiterLinear)
        youtubeLinear=view.findViewById(R.id.youtubeLinear)
        instaLinear=view.findViewById(R.id.instaLinear)
        settingLinear=view.findViewById(R.id.settingLinear)

        // Each code here must match a branch in MenuClickListener.onClick. The listener receives
        // this fragment as an untyped reference and casts it back there, so passing anything other
        // than a BottomSideMenuFragment would make that cast throw.
        bottomMenuClick.setOnClickListener(MenuClickListener(0,this))
        bookmarkList.setOnClickListener(MenuClickListener(1,this))
        settingLinear.setOnClickListener(MenuClickListener(2,this))
        facebookLinear.setOnClickListener(MenuClickListener(3,this))
        twiiterLinear.setOnClickListener(MenuClickListener(4,this))
        instaLinear.setOnClickListener(MenuClickListener(5,this))
        youtubeLinear.setOnClickListener(MenuClickListener(6,this))


        return view
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        // The locale is applied before super.onResume, so the context is reconfigured before the
        // resumed fragment renders.
        MyApplication.applyLocale(requireContext())
        super.onResume()
    }

    override fun onStop() {
        // The locale is applied again when the fragment stops.
        MyApplication.applyLocale(requireContext())
        super.onStop()

    }


    // Handles the bottom menu entries; value selects which entry was clicked.
    class MenuClickListener(private val value : Int,private val context : Any): View.OnClickListener{
        /**
         * Each branch recasts context to the fragment. A value outside 0 to 6 matches no branch,
         * so the click does nothing.
         */
        override fun onClick(v: View?){
            when(value){
                // Code 0 only closes the drawer and does not navigate.
                0 -> {
                    var context=context as BottomSideMenuFragment
                    var act=context.activity as MainActivity
                    act.closeEndDrawer()}
                1 -> {
                  // A failed cast or a missing host activity inside this try is swallowed, so the
                  // click silently has no effect.
                  try {
                     var context=context as BottomSideMenuFragment
                     var act=context.activity as MainActivity
                     act.closeEndDrawer()
                     // context.context is the host activity, so this is the same MainActivity as
                     // act, reached a second way.
                     var cont=(context.context as MainActivity)
                     var fragm=BookmarkFragment()
                     var bundle = Bundle()
                     fragm.arguments = bundle
                     // Bookmarks are added on top of the current content with a back stack entry,
                     // whereas settings in the next branch replace it. The Bundle passed here is
                     // empty.
                     cont.addFragmentWithBackStack(fragm, R.id.container, "")
                 } catch (mye: Exception) {

                 }
                }
                2 -> {
                    try {
                        var context=context as BottomSideMenuFragment
                        var act=context.activity as MainActivity
                        act.closeEndDrawer()
                        var cont=(context.context as MainActivity)
                        var fragm=SettingsFragment()

                        // Unlike the add in code 1, replace removes the current fragment from
                        // R.id.container before showing settings.
                        cont.replaceFragmentWithBackStack(fragm, R.id.container, "")
                    } catch (mye: Exception) {

                    }
                }
                3 -> {
                    try {
                        var context=context as BottomSideMenuFragment
                        // The app-scheme URI is tried first. If no activity handles it,
                        // startActivity throws and the catch opens the web URL instead.
                        context.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("fb://page/000000000000000")
                            )
                        )
                    } catch (e: Exception) {
                        // An ActivityNotFoundException from the web URL is also swallowed, so with
                        // no handler at all nothing happens.
                        try {
                            var context=context as BottomSideMenuFragment
                            context.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://www.facebook.com/ExampleChannel/")
                                )
                            )
                        } catch (e: ActivityNotFoundException) {

                        }
                    }
                }
                4 -> {
                    try {
                        var context=context as BottomSideMenuFragment
                        context.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("twitter://user?screen_name=ExampleChannel")
                            )
                        )
                    } catch (e: Exception) {
                        // This falls back to the web profile when the app-scheme URI can't be
                        // opened.
                        var context=context as BottomSideMenuFragment
                        context.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://twitter.com/ExampleChannel?s=09")
                            )
                        )
                    }
                }

                5 -> {

                    try {
                        var context=context as BottomSideMenuFragment
                        // Only a web URL is used here, and any failure is ignored.
                        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://instagram.com/examplechannel?igshid=v1q9mqjphnck")))
                    } catch (e: Exception) {
                    }
                }

                6 -> {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW)
                        // Pinning the package restricts the intent to that app. If the app isn't
                        // installed, the ActivityNotFoundException leads to the unpinned intent
                        // below, which any browser can handle.
                        intent.setPackage("com.google.android.youtube")
                        intent.data=Uri.parse("https://youtube.com/c/ExampleChannel")
                        var context=context as BottomSideMenuFragment
                        context.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse("https://youtube.com/c/ExampleChannel")
                        var context=context as BottomSideMenuFragment
                        context.startActivity(intent)
                    }
                }

            }
        }
    }

}
