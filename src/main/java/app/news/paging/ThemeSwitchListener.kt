/*
 * Switches between dark and default themes from a settings switch. Both branches store the
 * "darkTheme" preference, apply the matching style to the context theme, run pending fragment
 * transactions, replace the container with a new SettingsFragment on the back stack and call
 * MainActivity.applyTheme.
 */
package app.news.paging

import ac.news.almamlaka.R
import ac.news.almamlaka.ui.Activites.MainActivity
import app.news.util.AppUtils
import com.suke.widget.SwitchButton

class ThemeSwitchListener(private val fragment: SettingsFragment) : SwitchButton.OnCheckedChangeListener {
    override fun onCheckedChanged(view: SwitchButton?, isChecked: Boolean) {
        // The branches differ only in the stored value and the style; the host must be a
        // MainActivity, or the casts below throw.
        if (isChecked) {
            AppUtils.putStringPref(fragment.requireContext(), "darkTheme", "true")
            fragment.requireContext().theme.applyStyle(R.style.darkMode, true)
            // Runs any queued transactions first, so the SettingsFragment replacement comes after
            // them.
            fragment.fragmentManager?.executePendingTransactions()
            (fragment.context as MainActivity).replaceFragmentWithBackStack(
                SettingsFragment(),
                R.id.container,
                ""
            )
            (fragment.activity as MainActivity).applyTheme()
        } else {
            // The dark flag is turned off by storing a value other than "true".
            AppUtils.putStringPref(fragment.requireContext(), "darkTheme", "")
            fragment.requireContext().theme.applyStyle(R.style.AppTheme, true)
            fragment.fragmentManager?.executePendingTransactions()
            (fragment.context as MainActivity).replaceFragmentWithBackStack(
                SettingsFragment(),
                R.id.container,
                ""
            )
            (fragment.activity as MainActivity).applyTheme()
        }
    }
}
