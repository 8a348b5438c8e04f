/*
 * Holds MasterCoupon entries, Long values under Deleted and an integrity string, each empty by
 * default so Firestore can construct it.
 */
package io.dranotro.model.master

import com.google.firebase.firestore.IgnoreExtraProperties
import com.dranotro.android.utils.backend.content.MasterCoupon
import com.squareup.moshi.JsonClass

@IgnoreExtraProperties
@JsonClass(generateAdapter = true)
data class MasterCoupons(
        val Updated: List<MasterCoupon> = emptyList(),
        val Deleted: List<Long> = emptyList(),
        val IntegrityCheck: String = ""
)
