/*
 * Queries the localized Firestore "Stores" collection to check whether a balance-supporting store
 * is reachable, to load one store, and to build the home store list. Home loading sends several
 * Firestore queries, waits for all of them to finish, then passes the results to
 * awaitStoreResponses. That method converts the documents to StoreResponse, adds the distance from
 * the last device location and the unlock status, and sorts by distance. A missing localized
 * document gives false or an empty list instead of an exception.
 */
package io.dranotro.repositories

import io.dranotro.common.googleServicesClient
import io.dranotro.firebase.localized
import android.content.Context
import android.location.Location
import com.firebase.geofire.GeoFireUtils
import com.firebase.geofire.GeoLocation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.QuerySnapshot
import dagger.hilt.android.qualifiers.ApplicationContext
import io.dranotro.log.L
import io.dranotro.model.StoreResponse
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

class StoresRepository @Inject constructor(@ApplicationContext private val context: Context) {
    suspend fun hasUnlockedStoresSupportingBalance(unlockedStoreIds: Set<Long>, includeUnlockModeNone: Boolean = true): Boolean {
        // Returns false without querying when the localized document can't be obtained.
        val documentReference = getLocalizedDocumentOrNull() ?: return false

        return withContext(Dispatchers.IO) {
            val tasks = mutableListOf<Task<QuerySnapshot>>()

            // Chunking keeps each whereIn to at most 10 values; 23 ids give chunks of 10, 10 and
            // 3, so three queries, and an empty set adds none. limit(1) is enough because only
            // existence matters.
            tasks.addAll(unlockedStoreIds.chunked(10).map { chunk ->
                documentReference.collection("Stores")
                    .whereEqualTo("UnlockMode", 1)
                    .whereIn("StoreId", chunk)
                    .whereEqualTo("SupportsBalance", true)
                    .limit(1)
                    .get()
            })

            // Stores with UnlockMode 0 count whatever the unlocked ids are.
            if (includeUnlockModeNone) {
                tasks += documentReference.collection("Stores")
                    .whereEqualTo("UnlockMode", 0)
                    .whereEqualTo("SupportsBalance", true)
                    .limit(1)
                    .get()
            }

            // whenAllComplete also waits for failed tasks; reading the result of a failed task
            // throws, and the catch skips that entry, so one failing query doesn't fail the whole
            // check.
            val snapshots = Tasks.whenAllComplete(tasks)
                .await()
                .mapNotNull { task ->
                    try {
                        (task.result as? QuerySnapshot)?.documents
                    } catch (e: Exception) {
                        null
                    }
                }

            // True when any query returned at least one document.
            val result = snapshots.any { documents -> documents.isNotEmpty() }

            L.i("Balance supporting stores in $unlockedStoreIds or with UnlockMode == 0: $result")

            result
        }
    }

    suspend fun fetchStore(storeId: Long): StoreResponse? {
        L.i("Fetching Store $storeId")

        return try {
            val snapshot = context.localized()
                .collection("Stores")
                .document(storeId.toString())
                .get()
                .await()

            // Gives null when the document is absent or can't be mapped; read failures are logged
            // and also give null.
            snapshot.toObject(StoreResponse::class.java)
        } catch (e: Exception) {
            L.e("Could not load store with Id $storeId", e)
            null
        }
    }

    suspend fun homeStores(unlockedStoreIds: Set<Long>): FlowResult<List<StoreResponse>> {
        L.i("Fetching HomeStores for $unlockedStoreIds")

        return FlowResult.Success(
            if (UNLOCK_METHODS.isNotEmpty()) {
                fetchUnlockedStores(unlockedStoreIds)
            } else {
                fetchStoresInRange(unlockedStoreIds)
            }
        )
    }

    private suspend fun fetchUnlockedStores(unlockedStoreIds: Set<Long>): List<StoreResponse> {
        L.i("Fetching unlocked stores")
        val documentReference = getLocalizedDocumentOrNull() ?: return emptyList()

        val lastLocation = context.googleServicesClient.getLastLocation()

        val tasks: MutableList<Task<QuerySnapshot>> = mutableListOf()
        // Uses the same 10-id chunking as the balance check but without the SupportsBalance
        // filter; the query below adds every UnlockMode 0 store.
        tasks.addAll(unlockedStoreIds.chunked(10).map { chunk ->
            documentReference.collection("Stores")
                .whereEqualTo("UnlockMode", 1)
                .whereIn("StoreId", chunk)
                .get()
        })
        tasks += documentReference.collection("Stores")
            .whereEqualTo("UnlockMode", 0)
            .get()

        // Keeps the first 10 entries after the distance sort.
        return awaitStoreResponses(tasks, lastLocation, unlockedStoreIds)
            .take(10)
    }

    private suspend fun fetchStoresInRange(unlockedStoreIds: Set<Long>): List<StoreResponse> {
        L.i("Fetching stores in Range")
        val documentReference = getLocalizedDocumentOrNull() ?: return emptyList()

        val lastLocation = context.googleServicesClient.getLastLocation()

        // GeoFire takes the radius in meters, so this is 50 km.
        val searchRadius = 50000.0
        val geoHashQueryBounds = GeoFireUtils.getGeoHashQueryBounds(
            GeoLocation(lastLocation.latitude, lastLocation.longitude),
            searchRadius
        )

        val tasks: MutableList<Task<QuerySnapshot>> = mutableListOf()
        // Runs one range query per geohash bound; the bounds cover whole cells that can reach past
        // the radius.
        tasks.addAll(geoHashQueryBounds.map { hashQueryBound ->
            documentReference.collection("Stores")
                .orderBy("Geohash")
                .startAt(hashQueryBound.startHash)
                .endAt(hashQueryBound.endHash)
                .get()
        })

        // Drops stores beyond the radius, and stores with no distance, which count as
        // Float.MAX_VALUE.
        return awaitStoreResponses(tasks, lastLocation, unlockedStoreIds)
            .filter { (it.distance ?: Float.MAX_VALUE) <= searchRadius }
    }

    private suspend fun awaitStoreResponses(
        tasks: List<Task<QuerySnapshot>>, lastLocation: Location?, unlockedStoreIds: Set<Long>
    ): List<StoreResponse> {
        // Failed tasks stay in the list and are skipped below through isSuccessful.
        val snapshots = Tasks.whenAllComplete(tasks).await()

        val documents = snapshots.flatMap { snapshot ->
            (if (snapshot.isSuccessful) snapshot.result as? QuerySnapshot else null)?.documents ?: emptyList()
        }

        // sortedBy places stores with a null distance before any with a number.
        return documents
            .mapNotNull {
                // Documents that don't map to a StoreResponse are dropped; the distance is set
                // only when a location is known.
                it.toObject(StoreResponse::class.java)?.apply {
                    lastLocation?.let { setStoreDistance(it) }
                    setUnlockStatus(unlockedStoreIds)
                }
            }
            .sortedBy { it.distance }
    }

    /**
     * Wraps localized() so callers get null instead of an exception.
     */
    private fun getLocalizedDocumentOrNull(): DocumentReference? {
        return try {
            context.localized()
        } catch (e: Exception) {
            L.e("Could not get localized document", e)
            null
        }
    }

    private companion object {
        // When any unlock method is configured, home lists unlocked stores instead of nearby ones
        const val UNLOCK_METHODS = "qr_code,pin"
    }
}
