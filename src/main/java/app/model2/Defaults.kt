/*
 * A generic BaseSource subclass that exposes ZERO as a static Java field.
 */
package app.model2

class Defaults<T> : BaseSource<T>() {
    companion object {
        @JvmField
        val ZERO = 0
    }
}
