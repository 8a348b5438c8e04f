/*
 * Tracks the zones of the regular store and opens a zone's utilization screen. The store id flow
 * drives which zone flow is collected, and the result is held as a StateFlow for Compose.
 */
package io.dranotro.home.components

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import io.dranotro.common.openFromCompose
import io.dranotro.model.utilization.TrackingZone
import io.dranotro.repositories.FlowResult
import io.dranotro.repositories.RegularHauntRepository
import io.dranotro.repositories.UtilizationRepository
import io.dranotro.utilization.UtilizationFragment
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest

@HiltViewModel
class HomeUtilizationViewModel @Inject constructor(
    regularHauntRepository: RegularHauntRepository,
    utilizationRepository: UtilizationRepository
): ViewModel() {

    val trackingZones: StateFlow<FlowResult<List<TrackingZone>>> = regularHauntRepository.storeId
        .transformLatest {
            emitAll(utilizationRepository.trackingZoneFlow(it))
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), FlowResult.Loading())

    fun navigate(context: Context, zone: TrackingZone) {
        context.openFromCompose(UtilizationFragment::class) {
            // The zone's name becomes the screen title, and its document path tells that screen
            // which zone to load.
            putString("com.dranotro.android.TITLE", zone.Name)
            putString("io.dranotro.utilization.DOCUMENT_PATH", zone.document.path)
        }
    }
}
