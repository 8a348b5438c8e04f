/*
 * DataStore keys for Long values. Saved values are found by the key string, so changing the string
 * orphans data that was already stored.
 */
package io.dranotro.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey

object DataStoreKeys {
    val REGULAR_HAUNT_MENU_ID: Preferences.Key<Long> = longPreferencesKey("com.dranotro.android.GLOBAL_MENU_ID")
    val REGULAR_HAUNT_STORE_ID: Preferences.Key<Long> = longPreferencesKey("com.dranotro.android.GLOBAL_MENU_STORE_ID")
}
