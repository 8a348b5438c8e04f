/*
 * Reads localized content from Firestore. A callback-driven ContentSubscriber is wrapped in a Flow
 * of TagContentItemIds, and two one-shot suspend queries fetch a tag document by function filters
 * or a content item by id.
 */
package io.dranotro.repositories

import io.dranotro.firebase.localized
import android.content.Context
import com.dranotro.android.utils.backend.content.ContentItem
import dagger.hilt.android.qualifiers.ApplicationContext
import io.dranotro.firebase.ContentSubscriber
import io.dranotro.log.L
import io.dranotro.model.content.TagContentItemIds
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.tasks.await

/**
 * As a singleton, it gives every subscriber it creates the same application Context and scope.
 */
@Singleton
class ContentRepository @Inject constructor(@ApplicationContext private val context: Context, private val coroutineScope: CoroutineScope) {

    /**
     * Returns a flow of the content item identifiers for the given functionFilter,
     * fed by a [ContentSubscriber] that is disposed when the flow is closed.
     */
    fun contentItemIdsFlow(
        functionFilter: String, vararg types: ContentSubscriber.Type
    ): Flow<TagContentItemIds?> =
        callbackFlow {
            val subscriber = ContentSubscriber(
                context, functionFilter, arrayOf(*types), coroutineScope
            ) { contentItemIds ->
                L.i("Received ${contentItemIds?.ContentItems?.size} ContentItems for FunctionFilter $functionFilter")
                // trySend does not suspend, so a value the channel cannot accept is dropped rather
                // than blocking the callback.
                trySend(contentItemIds)
            }

            // awaitClose keeps the producer open until the collector cancels; without it
            // callbackFlow throws once the block returns.
            awaitClose {
                L.i("Closing Subscriber: $functionFilter")
                subscriber.dispose()
            }
        }

    /**
     * Loads the first TagContentItemIds document whose FunctionFilters contain any of the
     * given functionFilters.
     */
    suspend fun loadTagContentFor(functionFilter: Array<String>): TagContentItemIds? {
        // whereArrayContainsAny matches when FunctionFilters shares any element with the given
        // array, and limit(1) fetches at most one such document.
        val documents =
            context.localized().collection("GlobalTagContentItemIds")
                .whereArrayContainsAny(
                    "FunctionFilters", functionFilter.toList()
                ).limit(1).get().await()

        return documents.documents.firstOrNull()?.toObject(TagContentItemIds::class.java)
    }

    /**
     * Loads a single ContentItem with the given id.
     */
    suspend fun loadContentById(contentId: Long): ContentItem? {
        val localized = context.localized()
        val documents = localized.collection("ContentItems").whereEqualTo("ContentId", contentId).get().await()
        // Several items may share a ContentId; only the first returned is converted, and null is
        // returned if none match.
        return documents.documents.firstOrNull()?.toObject(ContentItem::class.java)
    }

}
