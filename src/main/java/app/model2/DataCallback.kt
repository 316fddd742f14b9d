package app.model2

import androidx.lifecycle.Observer

/**
 * An Observer that hands each value LiveData delivers to onDataReceived.
 */
interface DataCallback<T> : Observer<T> {
    fun onDataReceived(data: T)

    override fun onChanged(t: T) = onDataReceived(t)
}
