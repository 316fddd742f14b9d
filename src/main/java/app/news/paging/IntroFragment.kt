/*
 * Shows an intro pager filled by VideoSliderAdapter with a circle page indicator bound to it, and
 * a close control that pops the back stack. Opening the intro marks it as seen in preferences. On
 * resume, stop and destroy the app locale is applied again before the superclass call.
 */
package app.news.paging

import ac.news.almamlaka.R
import ac.news.almamlaka.Utility.CirclePageIndicator
import ac.news.almamlaka.application.MyApplication
import app.home.adapters.VideoSliderAdapter
import app.news.util.AppUtils

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

class IntroFragment: androidx.fragment.app.Fragment() {

    private lateinit var viewPager: ViewPager
    private lateinit var closeButton: TextView
    private lateinit var pageIndicator: CirclePageIndicator

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root: View = inflater.inflate(R.layout.fragment_intro, container, false)

        viewPager = root.findViewById(R.id.viewPager)
        closeButton = root.findViewById(R.id.close)

        // Saved on every view creation, before the user pages through or closes anything, so
        // merely showing the intro sets the flag.
        AppUtils.putStringPref(requireActivity(), "introKey", "true")

        closeButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // fragmentManager is null once the fragment is detached, and then the click does
                // nothing.
                fragmentManager?.popBackStack()
            }
        })

        pageIndicator = root.findViewById(R.id.imagesPageIndicator)

        viewPager.adapter = VideoSliderAdapter(activity)
        pageIndicator.setViewPager(viewPager)

        return root
    }

    override fun onDestroy() {
        MyApplication.applyLocale(requireActivity())

        super.onDestroy()
    }

    override fun onPause() {

        super.onPause()
    }

    override fun onResume() {
        MyApplication.applyLocale(requireActivity())

        super.onResume()
    }

    override fun onStop() {
        MyApplication.applyLocale(requireActivity())

        super.onStop()
    }
}
