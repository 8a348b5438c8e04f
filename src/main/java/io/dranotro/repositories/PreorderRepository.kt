/*
 * Fetches one preorder by ID with a single suspending Firestore get from the Preorders collection
 * under context.consumerProfile(), and wraps the outcome in a FlowResult rather than throwing.
 */
package io.dranotro.repositories

import io.dranotro.firebase.consumerProfile
import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import io.dranotro.log.L
import io.dranotro.model.menu.preorder.PreorderHistoryResponse
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.tasks.await

@Singleton
class PreorderRepository @Inject constructor(@ApplicationContext private val context: Context) {
    suspend fun preorder(id: Long): FlowResult<PreorderHistoryResponse> {
        L.i("Attempting to fetch preorder with ID $id")
        return try {
            // The ID is used as the document key in decimal form, so 42 reads document "42". await
            // suspends until the task finishes and rethrows its failure into the catch below.
            context.consumerProfile().collection("Preorders").document("$id").get().await().toObject(PreorderHistoryResponse::class.java)?.let {
                L.i("Successfully fetched the preorder with ID $id")
                FlowResult.Success(it)
            } ?: run {
                L.e("Error fetching PreorderHistoryResponse: Null")
                // Unlike the exception path, this Fail carries no cause.
                FlowResult.Fail()
            }
        } catch (e: Exception) {
            L.e("Error fetching PreorderHistoryResponse", e)
            FlowResult.Fail(e)
        }
    }

    private companion object
}
