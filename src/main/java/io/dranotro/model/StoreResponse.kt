/*
 * Store data with defaults for any missing field, plus two values set after loading: the distance
 * from a user location and the unlock state. setStoreDistance must run before formattedDistance is
 * read, and setUnlockStatus before isUnlocked reflects the unlocked set.
 */
package io.dranotro.model

import android.location.Location
import com.google.firebase.firestore.IgnoreExtraProperties
import io.dranotro.common.toFormattedDistanceFromM
import io.dranotro.model.store.Menu

@IgnoreExtraProperties
data class StoreResponse(
    val StoreId: Long = -1,
    val Lat: Double = -1.0,
    val Lng: Double = -1.0,
    val Menus: List<Menu> = emptyList(),
    val PictureUrl: String = "",
    val LoyaltyProgramName: String = "",
    val UnlockMode: Int = -1,
    val SupportsBalance: Boolean = false,
    val AppTagIds: List<Long> = emptyList(),
) {
    var distance: Float? = null
        private set

    /**
     * Throws until setStoreDistance has run at least once.
     */
    val formattedDistance
        get() : String = (
            distance
                ?: throw IllegalStateException("Distance has not yet been set")
        ).toFormattedDistanceFromM()

    fun setStoreDistance(user: Location) {
        val store = Location(LoyaltyProgramName).apply {
            latitude = Lat
            longitude = Lng
        }
        // Location.distanceTo returns the distance in meters.
        distance = store.distanceTo(user)
    }

    var isUnlocked = false
        private set

    /** Determine if this store is unlocked or not.
     *
     *  A store with unlock mode 0 is always unlocked.
     */
    fun setUnlockStatus(unlockedStores: Set<Long>) {
        // Example: a store with UnlockMode 2 and StoreId 5 is unlocked only if 5 is in the set,
        // while UnlockMode 0 ignores the set.
        isUnlocked = UnlockMode == 0 || unlockedStores.contains(StoreId)
    }
}
