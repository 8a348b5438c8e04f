/*
 * Caches the latest Me received from the event bus and turns it into two derived streams. Each
 * MeUpdateEvent reaching updateMe is emitted into _me, and loggedIn and unlockedStoreIds are both
 * computed from that one replayed value. The bus registration in init means events are delivered
 * as soon as an instance exists.
 */
package io.dranotro.repositories

import com.dranotro.android.utils.backend.content.Me
import com.dranotro.android.utils.otto.MeUpdateEvent
import com.squareup.otto.Subscribe
import io.dranotro.bus
import io.dranotro.log.L
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch

@Singleton
class MeRepository @Inject constructor(
    private val coroutineScope: CoroutineScope,
) {
    /**
     * Replay of 1 keeps only the newest Me, so late collectors get it at once; before the first
     * event, collectors wait.
     */
    private val _me = MutableSharedFlow<Me?>(replay = 1)

    val loggedIn: Flow<Boolean> = _me
        .map {
            // A null Me counts as logged out, and distinctUntilChanged drops repeated values such
            // as two registered updates in a row.
            it != null && it.IsRegistered
        }
        .distinctUntilChanged()

    val unlockedStoreIds: SharedFlow<Set<Long>> =
        _me
            .map {
                L.i("UnlockedStoreIds Updated: ${it?.UserInfo?.UnlockedStoreIds ?: emptySet()}")
                (it?.UserInfo?.UnlockedStoreIds ?: emptySet())
            }
            .shareIn(coroutineScope, SharingStarted.WhileSubscribed(5000), replay = 1)

    init {
        bus.register(this)
    }

    @Subscribe
    fun updateMe(event: MeUpdateEvent) {
        // Emitting in a launched coroutine keeps the bus handler from suspending when emit has to
        // wait.
        coroutineScope.launch {
            L.i("Updated Me in Flow with UnlockedStoreIds: ${event.Me?.UserInfo?.UnlockedStoreIds ?: emptySet()}")
            _me.emit(event.Me)
        }
    }
}
