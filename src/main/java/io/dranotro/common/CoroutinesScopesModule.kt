/*
 * Hilt provides one application-wide CoroutineScope on the injected default dispatcher. Its
 * SupervisorJob keeps one child's failure from cancelling its siblings or the scope.
 */
package io.dranotro.common

import com.dranotro.android.utils.L
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

@Module
@InstallIn(SingletonComponent::class)
object CoroutinesScopesModule {

    /**
     * Logs with the coroutine's CoroutineName, or "Unnamed", then rethrows, so the exception is
     * not swallowed after logging.
     */
    private val handler = CoroutineExceptionHandler { context, exception ->
        val name = context[CoroutineName.Key]?.name ?: "Unnamed"
        L.e("Exception in Coroutine $name", exception)
        throw exception
    }

    @Singleton
    @Provides
    fun providesCoroutineScope(defaultDispatcher: CoroutineDispatcher): CoroutineScope =
        CoroutineScope(SupervisorJob() + defaultDispatcher + handler)
}
