/*
 * Declares fluent setters for six on/off flags, each returning a FlagBuilder so calls can be
 * chained.
 */
package app.builder

interface FlagBuilder  {
    fun enableSound(enable: Boolean): FlagBuilder
    fun enableVibration(enable: Boolean): FlagBuilder
    fun enableTitle(enable: Boolean): FlagBuilder
    fun enableCache(enable: Boolean): FlagBuilder
    fun enableShadow(enable: Boolean): FlagBuilder
    fun enableAnimation(enable: Boolean): FlagBuilder
}
