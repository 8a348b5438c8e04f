/*
 * Carries a batch of updated geofence records, a list of deleted Long values and a check string,
 * all defaulting to empty so partial data still builds an instance.
 */
package io.dranotro.model.master

import com.google.firebase.firestore.IgnoreExtraProperties
import com.dranotro.android.utils.backend.content.MasterGeofence
import com.squareup.moshi.JsonClass

@IgnoreExtraProperties
@JsonClass(generateAdapter = true)
data class MasterGeofences(
	val Updated: List<MasterGeofence> = emptyList(),
	val Deleted: List<Long> = emptyList(),
	val IntegrityCheck: String = ""
)
