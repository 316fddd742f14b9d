/*
 * Declares an open, generic, empty class that subclasses can extend; it holds no state.
 */
package app.model2

open class BaseSource<T>
