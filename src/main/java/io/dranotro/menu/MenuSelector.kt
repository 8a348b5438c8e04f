/*
 * Lets the user pick a menu from a single-choice dialog and reports the outcome through a
 * callback. The first showDialog loads menus from the backend on the IO dispatcher, sets each
 * one's distance from the device's last location, sorts them and caches them; later calls reuse
 * that cache. The dialog preselects the menu stored in RegularHaunt, saves a new choice there and
 * then calls back. Every callback call shown here is made on the main thread.
 */
package io.dranotro.menu

import io.dranotro.common.backend
import io.dranotro.common.googleServicesClient
import android.content.Context
import android.location.Location
import androidx.appcompat.app.AlertDialog
import com.dranotro.android.R
import com.dranotro.android.stores.menu.MenuStubAdapter
import com.dranotro.android.utils.backend.content.MenuStub
import io.dranotro.api.unwrap
import io.dranotro.common.RegularHaunt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MenuSelector(
    private val context: Context,
    private val coroutineScope: CoroutineScope,
    private val callback: (Result) -> Unit
) {

    /**
     * Only a non-empty fetch result fills this cache; an empty result leaves it empty, so the next
     * showDialog fetches again.
     */
    private var menus: List<MenuStub> = emptyList()

    fun showDialog() {
        if (menus.isEmpty()) {
            coroutineScope.launch(Dispatchers.IO) {
                runCatching {
                    // If unwrap returns null, !! throws inside runCatching, and the caller
                    // receives Result.Error.
                    context.backend.api.getMenus(false).unwrap()!!
                }.onSuccess {
                    val currentLocation = context.googleServicesClient.getLastLocation()
                    menus = it.map { menu ->
                        menu.also {
                            // Each stub is changed in place: distanceTo gives the distance in
                            // meters from the last known location to the store's coordinates.
                            it.Distance = Location(it.StoreName).apply {
                                latitude = menu.StoreLat
                                longitude = menu.StoreLng
                            }.distanceTo(currentLocation)
                        }
                    }.sorted()
                    withContext(Dispatchers.Main) {
                        if (menus.isNotEmpty()) {
                            showDialogInternal()
                        } else {
                            callback(Result.NoMenus)
                        }
                    }
                }.onFailure {
                    withContext(Dispatchers.Main) {
                        callback(Result.Error(it))
                    }
                }
            }
        } else {
            showDialogInternal()
        }
    }

    private fun showDialogInternal() {
        val menuId = RegularHaunt.getBlocking(context).menuId
        // This is -1 when no menu id is stored or the stored id is not in the list, which leaves
        // every item unchecked.
        val i = menus.indexOfFirst { menuId != null && it.Id == menuId }
        // The dialog is not cancelable, so it closes only through an item tap or the cancel
        // button.
        AlertDialog.Builder(context)
            .setTitle(R.string.select_menu)
            .setSingleChoiceItems(
                MenuStubAdapter(context, menus.toTypedArray()),
                i
            ) { di, which ->
                if (which != i) {
                    // Only a different item is saved and reported; tapping the already-checked
                    // item just dismisses the dialog, with no callback.
                    val menuStub = menus[which]
                    RegularHaunt.setBlocking(context, menuStub.StoreId, menuStub.Id)
                    callback(Result.MenuSelected(menuStub))
                }
                di.dismiss()
            }
            .setNegativeButton(R.string.cancel) { _, _ ->
                callback(Result.Cancel)
            }
            .setCancelable(false)
            .show()
    }

    sealed interface Result {

        object Cancel : Result
        object NoMenus : Result
        class MenuSelected(val menuStub: MenuStub) : Result
        class Error(val throwable: Throwable) : Result
    }
}
