/*
 * Holds the home menu state and its two actions. menusResponse joins the store id and menu id
 * flows from RegularHauntRepository, logs each pair and streams the menu repository's flow for the
 * current menu id. It shares the result as a StateFlow that starts as Loading. openMenu finds the
 * hosting activity from any wrapped context and opens MenuFragment. selectMenu shows a selector
 * dialog and reports errors or an empty result with a toast.
 */
package io.dranotro.home.menu

import io.dranotro.common.getUserFriendlyMessage
import android.content.Context
import android.content.ContextWrapper
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dranotro.android.R
import com.dranotro.android.utils.L
import dagger.hilt.android.lifecycle.HiltViewModel
import io.dranotro.common.forceRemoveBottomSheet
import io.dranotro.common.openFromCompose
import io.dranotro.menu.MenuFragment
import io.dranotro.menu.MenuSelector
import io.dranotro.model.menu.MenuMeta
import io.dranotro.model.menu.Slot
import io.dranotro.repositories.MenuRepository
import io.dranotro.repositories.RegularHauntRepository
import io.dranotro.repositories.StoresRepository
import java.time.LocalDate
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest

@OptIn(ExperimentalCoroutinesApi::class)
@HiltViewModel
class HomeMenuViewModel @Inject constructor(
        regularHauntRepository: RegularHauntRepository,
        private val storesRepository: StoresRepository,
        private val menuRepository: MenuRepository,
    ) : ViewModel() {

    /**
     * combine fires when either id changes, so a store change alone restarts menuFlow with the
     * same menuId; storeId is only logged. transformLatest cancels the running emitAll whenever a
     * new pair arrives.
     */
    val menusResponse: StateFlow<MenuRepository.HomeMenuResult> = regularHauntRepository.storeId.combine(regularHauntRepository.menuId) { storeId, menuId -> L.i("New RegularHauntIds: Store: $storeId Menu: $menuId"); storeId to menuId }.transformLatest { (storeId, menuId) -> emitAll(menuRepository.menuFlow(menuId)) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), MenuRepository.HomeMenuResult.Loading)

    /**
     * With the defaults, MenuMeta carries card id 0, no date and no preorder slot.
     */
    fun openMenu(context: Context, cardId: Long = 0, menuDate: LocalDate? = null, slot: Slot? = null) {
        var activityContext = context
        // Unwrap context wrappers until the hosting activity is reached.
        while (activityContext !is AppCompatActivity) {
            // If a context in the chain is not a ContextWrapper before an AppCompatActivity is
            // reached, requireNotNull throws IllegalArgumentException.
            activityContext = requireNotNull(activityContext as? ContextWrapper).baseContext
        }
        activityContext.openFromCompose(MenuFragment::class, selectedItem = R.id.drawer_item_menu, block = { putParcelable("com.dranotro.android.MENU_META", MenuMeta(cardId, menuDate, preorderSlot = slot)) })
        // This runs after the fragment is opened, so any bottom sheet shown over the activity is
        // removed once navigation has started.
        activityContext.forceRemoveBottomSheet()
    }

    fun selectMenu(context: Context) {
        // The callback runs with the dialog's outcome. A selection or a cancel needs no action
        // here, while an error shows a friendly message and an empty result shows a fixed string.
        MenuSelector(context, viewModelScope) { result ->
            when (result) {
                is MenuSelector.Result.Error -> Toast.makeText(context, result.throwable.getUserFriendlyMessage(context.resources), Toast.LENGTH_LONG).show()
                MenuSelector.Result.NoMenus -> Toast.makeText(context, R.string.menu_empty_text, Toast.LENGTH_LONG).show()
                is MenuSelector.Result.MenuSelected, MenuSelector.Result.Cancel -> { }
            }
        }.showDialog()
    }

}
