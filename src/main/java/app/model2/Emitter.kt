/*
 * An interface for suspending consumers that take one value per emit call.
 */
package app.model2

interface Emitter<T> {
    suspend fun emit(value: T)
}
