/*
 * Publishes two flags for a home screen component: whether the payment provider selected from
 * Payment.getProvider() reports itself configured, and whether the current store carries a tag
 * with the "app-home-bluecode" function filter. Init registers on the event bus, checks
 * configuration once on the IO dispatcher, and then follows store id changes. A
 * BluecodeClosedEvent checks configuration again. The bus registration in init is paired with the
 * unregistration in onCleared.
 */
package io.dranotro.home.components

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dranotro.android.utils.otto.BluecodeClosedEvent
import com.squareup.otto.Subscribe
import dagger.hilt.android.lifecycle.HiltViewModel
import io.dranotro.bus
import io.dranotro.log.L
import io.dranotro.payment.common.Payment
import io.dranotro.repositories.RegularHauntRepository
import io.dranotro.repositories.StoresRepository
import io.dranotro.repositories.TagRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@HiltViewModel
class HomeBluecodeViewModel @Inject constructor(
    regularHauntRepository: RegularHauntRepository,
    private val application: Application,
    private val storesRepository: StoresRepository,
    private val tagRepository: TagRepository,
) : ViewModel() {
    // Bluecode payment provider
    private val provider = Payment.getProvider().firstOrNull { it.type == 11 }
    /**
     * Null means the configuration has not been checked yet, and false also covers a missing
     * provider.
     */
    private val _isConfigured = MutableStateFlow<Boolean?>(null)
    val isConfigured = _isConfigured.asStateFlow()
    private val _isVisible = MutableStateFlow(false)
    val isVisible = _isVisible.asStateFlow()

    init {
        // Registration is what delivers events to updateBluecode. Without the matching unregister,
        // the bus would keep a reference to a cleared view model.
        bus.register(this)
        viewModelScope.launch(Dispatchers.IO) {
            refreshState()
            // refreshState runs first because collectLatest suspends for as long as the store flow
            // is active. A new store id cancels any visibility check still running.
            regularHauntRepository.storeId.collectLatest {
                _isVisible.value = showsHomeBluecode(it)
            }
        }
    }

    override fun onCleared() {
        bus.unregister(this)
        super.onCleared()
    }

    private suspend fun refreshState() {
        // Comparing with true turns a missing provider into false rather than null.
        _isConfigured.value = provider?.isConfigured(application) == true
    }

    @Subscribe
    fun updateBluecode(event: BluecodeClosedEvent) {
        L.i("Refreshing Bluecode state due to BluecodeClosedEvent")
        // Launching in viewModelScope means a refresh still pending when the view model is cleared
        // gets cancelled.
        viewModelScope.launch {
            refreshState()
        }
    }

    /**
     * Returns true only when the store is found, has tags, and shares at least one id with the
     * filtered tags. For example, store tags {3, 7} and filtered ids {7, 9} intersect to {7},
     * which gives true.
     */
    private suspend fun showsHomeBluecode(storeId: Long?): Boolean {
        if (storeId == null) return false
        val currentStore = storesRepository.fetchStore(storeId) ?: return false
        if (currentStore.AppTagIds.isEmpty()) return false
        return tagRepository.getTagsByFunctionFilter("app-home-bluecode")
            .map { it.Id }
            .toSet()
            .intersect(currentStore.AppTagIds.toSet())
            .isNotEmpty()
    }
}
