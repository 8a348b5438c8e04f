/*
 * Streams one store's tracking zones as a flow of FlowResult values. A snapshot listener on the
 * store's TrackingZones subcollection emits each update as Success and each listener error as
 * Fail. The listener stays registered while the flow is collected and is removed when collection
 * ends.
 */
package io.dranotro.repositories

import io.dranotro.firebase.invariant
import android.content.Context
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.ktx.toObjects
import dagger.hilt.android.qualifiers.ApplicationContext
import io.dranotro.firebase.SnapshotWrapper
import io.dranotro.log.L
import io.dranotro.model.utilization.TrackingZone
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class UtilizationRepository @Inject constructor(@ApplicationContext private val context: Context) {

    fun trackingZoneFlow(storeId: Long?): Flow<FlowResult<List<TrackingZone>>> = callbackFlow {
        var trackingZoneListener: ListenerRegistration? = null
        // Without a store id no listener is registered; the flow emits one empty Success and then
        // stays open until it is cancelled.
        if (storeId != null) {
            try {
                val trackingZoneQuery = context.invariant()
                    .collection("Stores")
                    .document(storeId.toString())
                    .collection("TrackingZones")

                trackingZoneListener = trackingZoneQuery.addSnapshotListener(
                    SnapshotWrapper(
                        name = "Stores/$storeId/TrackingZones",
                        onErrorAction = { throwable ->
                            trySend(FlowResult.Fail(throwable))
                        }
                    ) { querySnapshot ->
                        L.i("Received TrackingZoneUpdate for $storeId")
                        // Each snapshot is converted whole, so every emission carries the complete
                        // current list of zones rather than a change set.
                        trySend(FlowResult.Success(querySnapshot!!.toObjects<TrackingZone>()))
                    }
                )
            } catch (e: Exception) {
                L.e("Error fetching TrackingZone", e)
                trySend(FlowResult.Fail(e))
            }
        } else {
            trySend(FlowResult.Success(emptyList()))
        }
        // awaitClose suspends the producer so the flow keeps receiving snapshot events; without it
        // the callbackFlow would finish right after registration. Its block runs on cancellation
        // and detaches the listener, which is still null if registration threw or no store id was
        // given.
        awaitClose {
            L.i("Closing TrackingZoneListener for $storeId")
            trackingZoneListener?.remove()
        }
    }
}
