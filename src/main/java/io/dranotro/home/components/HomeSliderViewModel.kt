/*
 * Supplies the content item ids for the home slider from the global "homeslider" subscription
 * only, independent of the store. Tapping an item either jumps to its reference from the hosting
 * activity or opens ContentFragment with the item wrapped as a parcel.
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
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import org.parceler.Parcels

@HiltViewModel
class HomeSliderViewModel @Inject constructor(
    contentRepository: ContentRepository,
) : ViewModel() {

    /**
     * WhileSubscribed(5000) keeps the upstream alive for five seconds after the last collector
     * leaves, so a brief gap does not restart it. The latest value is kept for new collectors.
     */
    val tagContentItemIds: StateFlow<TagContentItemIds?> =
        contentRepository.contentItemIdsFlow("homeslider", ContentSubscriber.Type.Global)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    fun openContentItem(context: Context, item: ContentItem) {
        if (item.JumpToReferencedItem) {
            // unwrap the context until the hosting activity is reached
            var activityContext = context
            // Walks the ContextWrapper base contexts up to the activity. requireNotNull throws if
            // a context is neither a wrapper nor a FragmentActivity.
            while (activityContext !is FragmentActivity) {
                activityContext = requireNotNull(activityContext as? ContextWrapper).baseContext
            }
            item.jumpToReference(activityContext)
        } else context.openFromCompose(ContentFragment::class) {
            putParcelable("io.dranotro.ITEM", Parcels.wrap(item))
        }
    }
}
