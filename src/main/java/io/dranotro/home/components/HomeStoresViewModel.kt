/*
 * Exposes the stores to show on the home screen and opens store screens from Compose. The store
 * list is rebuilt each time the set of unlocked store ids changes.
 */
package io.dranotro.home.components

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dranotro.android.R
import com.dranotro.android.stores.StoreFragment
import com.dranotro.android.stores.StoresFragment
import dagger.hilt.android.lifecycle.HiltViewModel
import io.dranotro.common.openFromCompose
import io.dranotro.model.StoreResponse
import io.dranotro.repositories.FlowResult
import io.dranotro.repositories.MeRepository
import io.dranotro.repositories.StoresRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class HomeStoresViewModel @Inject constructor(meRepository: MeRepository, storesRepository: StoresRepository) :
    ViewModel() {
    /**
     * Each emission of unlocked ids is turned into a store result by homeStores; Lazily starts
     * collecting on the first subscriber and keeps going for the rest of viewModelScope, with
     * Loading shown until the first result arrives.
     */
    val stores: StateFlow<FlowResult<List<StoreResponse>>> =
        meRepository.unlockedStoreIds.map { storesRepository.homeStores(it) }
            .stateIn(viewModelScope, SharingStarted.Lazily, FlowResult.Loading())

    fun openStore(context: Context, storeId: Long) {
        context.openFromCompose(StoreFragment::class) {
            // The store id travels in the argument bundle under this literal key.
            putLong("com.dranotro.android.STORE_ID", storeId)
        }
    }

    fun openStoresPage(context: Context) {
        // Opens the full stores list, passing the stores drawer item id along with the fragment
        // class.
        context.openFromCompose(
            StoresFragment::class,
            selectedItem = R.id.drawer_item_stores
        )
    }
}
