/*
 * Merges several Firestore listeners, one per given Type, into one callback that always reports
 * the content of the first Type in the given order that currently has visible items, or null when
 * none has. Each listener queries at most one document whose FunctionFilters array contains the
 * filter. Each result goes into a slot of a shared array indexed by the Type's position. All
 * listeners start in coroutines as soon as the object is built. dispose stops them all, even if a
 * listener's registration only arrives afterwards.
 */
package io.dranotro.firebase

import android.content.Context
import com.google.firebase.firestore.ListenerRegistration
import io.dranotro.log.L
import io.dranotro.model.content.TagContentItemIds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ContentSubscriber @JvmOverloads constructor(
    context: Context,
    functionFilter: String,
    types: Array<Type>,
    coroutineScope: CoroutineScope = GlobalScope,
    private val onContentItemsLoaded: (TagContentItemIds?) -> Unit
) {
    /**
     * One slot per Type position. A slot is null until its listener reports visible content, and
     * null again when it later reports none. For types [Store, Menu, Global] with only Menu and
     * Global filled, Menu is reported; once Store fills, Store wins.
     */
    private val contents: Array<TagContentItemIds?> = Array(types.size) { null }
    /**
     * Built while the constructor runs, so every inner init launches its query before the
     * constructor returns.
     */
    private val contentSubscribers =
        types.mapIndexed { index, subscriber ->
            FirestoreContentSubscriber(
                context,
                functionFilter,
                subscriber,
                coroutineScope
            ) { content ->
                contents[index] = content
                // Report the first available content, in the order of the given types
                onContentItemsLoaded(contents.firstNotNullOfOrNull { it })
            }
        }

    /**
     * Stops all listeners, including any whose registration is stored after this call.
     */
    fun dispose() {
        contentSubscribers.forEach { it.dispose() }
    }

    /**
     * Listens to one Type's collection and passes each snapshot's first visible document, or null,
     * to the callback.
     */
    private class FirestoreContentSubscriber(
        private val context: Context,
        functionFilter: String,
        private val type: Type,
        coroutineScope: CoroutineScope,
        private val onContentItemsLoaded: (TagContentItemIds?) -> Unit
    ) {
        /**
         * Volatile because the coroutine writes these fields and dispose may run on another
         * thread.
         */
        @Volatile
        private var registrationContentItems: ListenerRegistration? = null
        @Volatile
        private var disposed = false

        init {
            // Runs in the coroutine because localized() goes through getFirestore, which can block
            // while sign-in completes.
            coroutineScope.launch {
                try {
                    // For example, Store(5) gives "Stores/5/TagContentItemIds" under the localized
                    // document.
                    val path = when (type) {
                        is Type.Store -> "Stores/" + type.id + "/TagContentItemIds"
                        is Type.Menu -> "Menus/" + type.id + "/TagContentItemIds"
                        Type.Global -> "GlobalTagContentItemIds"
                    }

                    val registration =
                        context.localized()
                            .collection(path)
                            .whereArrayContains("FunctionFilters", functionFilter)
                            .limit(1)
                            .addSnapshotListener(SnapshotWrapper(path) { s ->
                                val contentItems = s.documents.firstOrNull()
                                    ?.toObject(TagContentItemIds::class.java)
                                    ?.let {
                                        // Hidden items are dropped. If none are left, null is
                                        // reported, so the outer class falls back to the next
                                        // Type.
                                        val visible = it.copy(
                                            ContentItems = it.ContentItems.filter { item -> !item.IsHidden }
                                        )
                                        if (visible.ContentItems.isNotEmpty()) {
                                            visible
                                        } else {
                                            null
                                        }
                                    }

                                onContentItemsLoaded(contentItems)
                            })
                    // The registration is stored before the flag is read. A dispose that ran in
                    // between is caught here and removes the registration itself.
                    registrationContentItems = registration
                    if (disposed) {
                        registration.remove()
                    }
                } catch (e: Exception) {
                    // On failure this Type's slot is never filled and its listener never calls
                    // back.
                    L.e("Could not load Tags / Content", e)
                }
            }
        }

        /**
         * Sets the flag first, so a registration stored later is removed by the coroutine.
         */
        fun dispose() {
            disposed = true
            registrationContentItems?.remove()
            registrationContentItems = null
        }
    }

    sealed class Type {
        class Store(val id: Long) : Type()
        class Menu(val id: Long) : Type()
        object Global : Type()
    }
}
