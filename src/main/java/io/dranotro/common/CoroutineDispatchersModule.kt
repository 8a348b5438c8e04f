package io.dranotro.common

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatcher is supplied separately and passed into providesCoroutineScope, not fixed inside
 * it.
 */
object CoroutineDispatchersModule {
    fun providesDefaultDispatcher(): CoroutineDispatcher = Dispatchers.Default
}
