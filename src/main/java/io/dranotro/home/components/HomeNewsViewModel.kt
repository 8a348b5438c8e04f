/*
 * Supplies the content item ids for the home news section, following the current store id. It also
 * opens a tapped item, either by jumping to its reference from the hosting activity or by opening
 * ContentFragment with the item wrapped as a parcel.
 */
package io.dranotro.home.components

import io.dranotro.common.openFromCompose
import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dranotro.android.utils.backend.content.ContentItem
import dagger.hilt.android.lifecycle.HiltViewModel
import io.dranotro.content.ContentFragment
import io.dranotro.content.jumpToReference
import io.dranotro.firebase.ContentSubscriber
import io.dranotro.model.content.TagContentItemIds
import io.dranotro.repositories.ContentRepository
import io.dranotro.repositories.RegularHauntRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import org.parceler.Parcels

@HiltViewModel
class HomeNewsViewModel @Inject constructor(
    regularHauntRepository: RegularHauntRepository,
    private val contentRepository: ContentRepository,
) : ViewModel() {

    /**
     * When the store id changes, transformLatest cancels the previous store's content flow.
     * Eagerly starts collecting when the view model is created. The value stays null until the
     * first emission.
     */
    val tagContentItemIds: StateFlow<TagContentItemIds?> = regularHauntRepository.storeId
        .transformLatest { emitAll(contentItemIdsFlow(it)) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    fun openNewsItem(context: Context, item: ContentItem) {
        if (item.JumpToReferencedItem) {
            // unwrap the context until the hosting activity is reached
            var activityContext = context
            // Follows the chain of ContextWrapper base contexts, since a Compose context may wrap
            // the activity. requireNotNull throws if the chain reaches a context that is neither a
            // wrapper nor a FragmentActivity.
            while (activityContext !is FragmentActivity) {
                activityContext = requireNotNull(activityContext as? ContextWrapper).baseContext
            }
            item.jumpToReference(activityContext)
        } else context.openFromCompose(ContentFragment::class) {
            putParcelable("io.dranotro.ITEM", Parcels.wrap(item))
        }
    }

    /**
     * With a store id, both that store's subscription and the global one are requested. Without a
     * store id, only the global subscription is requested.
     */
    private fun contentItemIdsFlow(storeId: Long?): Flow<TagContentItemIds?> = if (storeId != null) {
        contentRepository.contentItemIdsFlow(
            "homenews",
            ContentSubscriber.Type.Store(storeId),
            ContentSubscriber.Type.Global,
        )
    } else {
        contentRepository.contentItemIdsFlow("homenews", ContentSubscriber.Type.Global)
    }
}
