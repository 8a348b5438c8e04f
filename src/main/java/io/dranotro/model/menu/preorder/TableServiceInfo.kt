/*
 * Holds optional table check-in details, all null by default, so a JSON object that omits a key
 * still yields an instance.
 */
package io.dranotro.model.menu.preorder

import com.google.firebase.firestore.IgnoreExtraProperties
import com.squareup.moshi.JsonClass
import java.util.Date

@IgnoreExtraProperties
@JsonClass(generateAdapter = true)
data class TableServiceInfo(
    val ExternalId: String? = null,
    val ThirdPartyId: String? = null,
    val Type: Int? = null,
    val CheckInTimestamp: Date? = null
)
