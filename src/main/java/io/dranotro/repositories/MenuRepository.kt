/*
 * Turns a callback-based MenuSubscriber into a Flow of HomeMenuResult, with one subscriber per
 * collection of menuFlow. An id that is null or not positive yields MenuNotFound without creating
 * a subscriber. Otherwise each callback becomes a SingleMenu or MenuNotFound result. An exception
 * inside the try block yields MenuFail. In every case the flow stays open until the collector
 * cancels, and then the subscriber, if one exists, is disposed.
 */
package io.dranotro.repositories

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import io.dranotro.firebase.MenuSubscriber
import io.dranotro.log.L
import io.dranotro.model.menu.MenuResponse
import java.time.LocalDate
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.withContext

class MenuRepository @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    fun menuFlow(
        menuId: Long? = 0,
        date: LocalDate? = null,
    ): Flow<HomeMenuResult> =
        callbackFlow {
            var subscriber: MenuSubscriber? = null

            try {
                // For example, menuId 0 or -5 emits MenuNotFound once, and the flow then waits in
                // awaitClose with no subscriber.
                if (menuId == null || menuId <= 0) {
                    trySend(HomeMenuResult.MenuNotFound)
                } else {
                    subscriber =
                        withContext(Dispatchers.IO) {
                            MenuSubscriber(context, menuId, date) { _, response ->
                                if (response != null) {
                                    L.i("Fetched Menu $menuId on $date")
                                    // trySend does not suspend inside the callback, and each
                                    // callback adds one result to the flow.
                                    trySend(HomeMenuResult.SingleMenu(response))
                                } else {
                                    L.i("Could not find Menu $menuId on $date")
                                    trySend(HomeMenuResult.MenuNotFound)
                                }
                            }
                        }
                }
            } catch (e: Exception) {
                L.e("Error fetching MenuData", e)
                trySend(HomeMenuResult.MenuFail)
            }

            // awaitClose keeps the flow open so later callbacks still reach the collector, and on
            // cancellation it disposes the subscriber.
            awaitClose {
                subscriber?.dispose()
            }
        }

    sealed class HomeMenuResult {
        /**
         * menuFlow never emits Loading.
         */
        object Loading : HomeMenuResult()

        object MenuFail : HomeMenuResult()

        object MenuNotFound : HomeMenuResult()

        data class SingleMenu(
            val menu: MenuResponse,
        ) : HomeMenuResult()
    }
}
