/*
 * A coroutine scope whose context is supplied by the caller.
 */
package app.model2

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

class AppScope(override val coroutineContext: CoroutineContext) : CoroutineScope
