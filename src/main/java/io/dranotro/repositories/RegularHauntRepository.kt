package io.dranotro.repositories

import android.content.Context
import io.dranotro.common.RegularHaunt
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class RegularHauntRepository(private val context: Context) {

    private val state: Flow<RegularHaunt.State> = RegularHaunt.get(context)
    /**
     * Both IDs are read from each emission of the same state flow.
     */
    val storeId: Flow<Long> = state.map { it.storeId }
    val menuId: Flow<Long> = state.map { it.menuId }
}
