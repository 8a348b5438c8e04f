/*
 * Derives separate store ID and menu ID flows from the single RegularHaunt state flow obtained at
 * construction.
 */
package io.dranotro.repositories

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import io.dranotro.common.RegularHaunt
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class RegularHauntRepository @Inject constructor(@ApplicationContext private val context: Context) {

    private val state: Flow<RegularHaunt.State> = RegularHaunt.get(context)
    /**
     * Each mapped flow collects state on its own, and a null field passes through unchanged.
     */
    val storeId: Flow<Long?> = state.map { it.storeId }
    val menuId: Flow<Long?> = state.map { it.menuId }
}
