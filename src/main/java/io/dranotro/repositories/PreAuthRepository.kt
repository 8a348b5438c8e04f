/*
 * Streams the PreAuthStores document as a flow of FlowResult values. Each collector registers its
 * own snapshot listener, and every snapshot becomes either a Success holding the mapped
 * PreAuthStores or a Fail. The listener stays attached until the collector cancels.
 */
package io.dranotro.repositories

import io.dranotro.firebase.invariant
import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import io.dranotro.common.PreAuthStores
import io.dranotro.firebase.SnapshotWrapper
import io.dranotro.log.L
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

@Singleton
class PreAuthRepository @Inject constructor(@ApplicationContext private val context: Context) {

    /**
     * Emissions use trySend because the listener callback runs outside any coroutine and cannot
     * suspend.
     */
    fun getPreAuthStoresStream(): Flow<FlowResult<PreAuthStores>> = callbackFlow {
        L.i("Fetching PreAuth stores")
        val listenerRegistration = try {
            context.invariant().collection("QNP-5213").document("PreAuthStores")
                .addSnapshotListener(SnapshotWrapper("PreAuthStores") { snapshot ->
                    snapshot!!.toObject(PreAuthStores::class.java)?.let { preAuthStores ->
                        L.d("Successfully fetched ${preAuthStores.OtpCode.size} otp stores and ${preAuthStores.Scanner.size} scanner stores")
                        trySend(FlowResult.Success(preAuthStores))
                    } ?: run {
                        L.e("Could not find document")
                        trySend(FlowResult.Fail())
                    }
                })
        } catch (e: Exception) {
            L.e("Error fetching PreAuthStores", e)
            trySend(FlowResult.Fail())
            // If setup throws, there is no registration, yet awaitClose still keeps the flow open
            // until cancellation; the safe call then skips removal.
            null
        }
        // Detach the Firestore listener once the flow collector goes away
        awaitClose {
            listenerRegistration?.remove()
        }
    }

    private companion object
}
