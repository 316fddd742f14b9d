/*
 * Saves each seek bar position as the "fontSize" integer in the default shared preferences of the
 * settings fragment's context.
 */
package app.news.paging

import android.preference.PreferenceManager
import io.github.stack07142.discreteseekbar.DiscreteSeekBar

class FontSizeListener(private val fragment: SettingsFragment) : DiscreteSeekBar.OnDiscreteSeekBarChangeListener {
    override fun onPositionChanged(value: Int) {
        val preferences = PreferenceManager.getDefaultSharedPreferences(fragment.requireContext())
        val editor = preferences.edit()
        editor.putInt("fontSize", value)
        editor.commit()
    }
}
