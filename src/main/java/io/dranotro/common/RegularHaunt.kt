/*
 * Stores one store/menu pair in the app's DataStore and reads it back. Every write goes through
 * set. When no menu is given, set first looks up the store's lowest-ordered menu, then updates
 * both keys. Reads go through get, a Flow of State. The Blocking variants wrap the suspend calls
 * in runBlocking for Java callers. migrate copies both values from the "preferences" store.
 */
package io.dranotro.common

import android.content.Context
import androidx.datastore.preferences.core.edit
import com.dranotro.android.content.DatabaseHelper
import io.dranotro.datastore.DataStoreKeys
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

object RegularHaunt {
    data class State(val storeId: Long?, val menuId: Long?)

    @JvmStatic
    fun resetBlocking(context: Context) = runBlocking {
        reset(context)
    }

    suspend fun reset(context: Context) {
        set(context, null, null)
    }

    @JvmStatic
    @JvmOverloads
    fun setBlocking(context: Context, storeId: Long?, menuId: Long? = null) = runBlocking {
        set(context, storeId, menuId)
    }

    suspend fun set(context: Context, storeId: Long?, menuId: Long?) {
        // Without an explicit menu, fall back to the store's first menu
        val finalMenuId = menuId ?: storeId?.let {
            // This only runs when menuId is null and storeId is not. If the store has no menus it
            // yields null, and the menu key is then removed.
            DatabaseHelper.query(
                context,
                "SELECT * FROM menus m WHERE m.store_id = ? ORDER BY m.order_index ASC LIMIT 1",
                arrayOf(it.toString())
            ).use { cursor ->
                if (cursor.moveToFirst()) cursor.getLong(cursor.getColumnIndexOrThrow("menu_id")) else null
            }
        }
        // Both keys change in one edit transaction, so readers of get never see a new store paired
        // with the previous menu.
        context.dataStore.edit {
            if (storeId != null) {
                it[DataStoreKeys.REGULAR_HAUNT_STORE_ID] = storeId
            } else {
                it.remove(DataStoreKeys.REGULAR_HAUNT_STORE_ID)
            }
            if (finalMenuId != null) {
                it[DataStoreKeys.REGULAR_HAUNT_MENU_ID] = finalMenuId
            } else {
                it.remove(DataStoreKeys.REGULAR_HAUNT_MENU_ID)
            }
        }
    }

    @JvmStatic
    fun getBlocking(context: Context) = runBlocking { get(context).first() }

    fun get(context: Context): Flow<State> {
        return context.dataStore.data
            .map {
                State(
                    it[DataStoreKeys.REGULAR_HAUNT_STORE_ID],
                    it[DataStoreKeys.REGULAR_HAUNT_MENU_ID]
                )
            }
            .distinctUntilChanged()
    }

    fun migrate(context: Context) {
        val preferences = context.getPreferences("preferences")
        // 0 is the default for a missing key. 0 and negative ids both become null, so for example
        // a stored 0 ends up as a removed key.
        val storeId = preferences.getLong(
            DataStoreKeys.REGULAR_HAUNT_STORE_ID.name,
            0L
        ).takeIf { it > 0L }
        val menuId = preferences.getLong(
            DataStoreKeys.REGULAR_HAUNT_MENU_ID.name,
            0L
        ).takeIf { it > 0L }
        // Always writes, so a value absent from the old store clears the matching DataStore key. A
        // store with no menu triggers the first-menu lookup.
        setBlocking(context, storeId, menuId)
    }
}
