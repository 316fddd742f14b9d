/*
 * Implementers can pass themselves straight to LiveData.observe and write only onDataReceived,
 * because the default onChanged does the null filtering.
 */
package app.model2

import androidx.lifecycle.Observer

/**
 * An Observer that hands each value LiveData delivers to onDataReceived. A null, which a failed
 * answer posts, is not handed on.
 */
interface DataCallback<T> : Observer<T> {
    fun onDataReceived(data: T)

    override fun onChanged(t: T) {
        if (t != null) onDataReceived(t)
    }
}
