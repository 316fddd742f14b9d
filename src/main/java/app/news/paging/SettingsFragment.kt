/*
 * Settings screen that inflates fragment_settings, restores six news switches, a font-size slider
 * and a theme switch from stored string and int preferences, and then attaches a listener to each
 * control. Every switch state is set before its listener is attached. The switch listeners get the
 * fragment and a fixed index, and the slider and theme listeners get the fragment. The app locale
 * is reapplied each time the fragment starts or resumes.
 */
package app.news.paging

import ac.news.almamlaka.R
import ac.news.almamlaka.application.MyApplication
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.news.util.AppUtils
import unnamed.NewsSwitchListener

class SettingsFragment : Fragment() {
    /**
     * All of these are assigned in onCreateView; reading any lateinit field before that throws.
     */
    lateinit var sliderFont: io.github.stack07142.discreteseekbar.DiscreteSeekBar
    lateinit var themeSwitch: com.suke.widget.SwitchButton
    lateinit var breakingNews: com.suke.widget.SwitchButton
    lateinit var liveStream: com.suke.widget.SwitchButton
    lateinit var sport: com.suke.widget.SwitchButton
    lateinit var economic: com.suke.widget.SwitchButton
    lateinit var international: com.suke.widget.SwitchButton
    lateinit var local: com.suke.widget.SwitchButton
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_settings, container, false)

        // Initialize views
        sliderFont = view.findViewById(R.id.sliderFont)
        themeSwitch = view.findViewById(R.id.themeSwitch)
        breakingNews = view.findViewById(R.id.breakingNews)
        liveStream = view.findViewById(R.id.liveStream)
        sport = view.findViewById(R.id.sport)
        economic = view.findViewById(R.id.economic)
        international = view.findViewById(R.id.international)
        local = view.findViewById(R.id.local)

        // Load settings
        val breakingNewsEnabled = AppUtils.getStringPref(requireContext(), "breaking_news_android", "")
        if (breakingNewsEnabled == "") {
            breakingNews.isChecked = true
        } else {
            breakingNews.isChecked = false
        }
        
        val liveStreamEnabled = AppUtils.getStringPref(requireContext(), "live_stream_android", "")
        if (liveStreamEnabled == "") {
            liveStream.isChecked = true
        } else {
            liveStream.isChecked = false
        }
        
        // The four category switches use the opposite rule: they are on only when the stored
        // string is exactly "true".
        val sportNewsEnabled = AppUtils.getStringPref(requireContext(), "sport_news_android", "")
        if (sportNewsEnabled == "true") {
            sport.isChecked = true
        } else {
            sport.isChecked = false
        }
        
        val economicNewsEnabled = AppUtils.getStringPref(requireContext(), "economic_news_android", "")
        if (economicNewsEnabled == "true") {
            economic.isChecked = true
        } else {
            economic.isChecked = false
        }
        
        val internationalNewsEnabled = AppUtils.getStringPref(requireContext(), "international_news_android", "")
        if (internationalNewsEnabled == "true") {
            international.isChecked = true
        } else {
            international.isChecked = false
        }
        
        val localNewsEnabled = AppUtils.getStringPref(requireContext(), "local_news_android", "")
        if (localNewsEnabled == "true") {
            local.isChecked = true
        } else {
            local.isChecked = false
        }

        // Set listeners
        breakingNews.setOnCheckedChangeListener(NewsSwitchListener(0, this))
        liveStream.setOnCheckedChangeListener(NewsSwitchListener(1, this))
        sport.setOnCheckedChangeListener(NewsSwitchListener(2, this))
        economic.setOnCheckedChangeListener(NewsSwitchListener(3, this))
        international.setOnCheckedChangeListener(NewsSwitchListener(4, this))
        local.setOnCheckedChangeListener(NewsSwitchListener(5, this))

        // Configure font size slider
        sliderFont.apply {
            // The progress listener goes into the config before setValue restores the fontSize
            // preference, with 30 passed as the default.
            configBuilder
                .setOnProgressChangeListener(FontSizeListener(this@SettingsFragment))
                .build()
                
            setValue(AppUtils.getIntPref(requireActivity(), "fontSize", 30))
        }

        // Set up theme switch
        val darkTheme = AppUtils.getStringPref(requireActivity(), "darkTheme", "")
        if (darkTheme == "") {
            themeSwitch.isChecked = false
        } else {
            themeSwitch.isChecked = true
        }
        
        themeSwitch.setOnCheckedChangeListener(ThemeSwitchListener(this))

        return view
    }

    override fun onStart() {
        // The locale is applied before super.onStart, and again in onResume, so each return to
        // this screen reapplies it.
        MyApplication.applyLocale(requireActivity())
        super.onStart()
    }
    
    override fun onResume() {
        MyApplication.applyLocale(requireActivity())
        super.onResume()
    }
    
    override fun onPause() {
        super.onPause()
    }
}
