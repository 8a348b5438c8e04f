/*
 * Holds a consumer profile read from Firestore. Every field defaults to null, so a no-argument
 * constructor exists, and document fields with no matching property are ignored rather than
 * breaking the mapping.
 */
package io.dranotro.model.profile

import com.google.firebase.firestore.IgnoreExtraProperties

@IgnoreExtraProperties
data class ConsumerProfile(
        val UnreadMessages: Int? = null,
        val Cards: List<Card>? = null,
        val VytalQrCodeContent: String? = null,
        val TagIds: List<Long>? = null,
        val Balances: List<BalanceProvider>? = null,
        val FavoriteProducts: List<FavoriteProduct>? = null,
        val LockedAppFeatures: List<LockableAppFeature>? = null
) {
    /**
     * Returns the first feature whose Type equals type, so with duplicate types the earliest entry
     * wins; it returns null when the list is absent or nothing matches.
     */
    fun getLockedFeatureOrNull(type: Int): LockableAppFeature? = LockedAppFeatures?.firstOrNull { lockedAppFeature ->
        lockedAppFeature.Type == type
    }
}
