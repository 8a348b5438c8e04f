/*
 * Pairs MasterBonusLevel entries with a list of Long values under Deleted and an integrity string,
 * all empty by default.
 */
package io.dranotro.model.master

import com.google.firebase.firestore.IgnoreExtraProperties
import com.dranotro.android.utils.backend.content.MasterBonusLevel
import com.squareup.moshi.JsonClass

@IgnoreExtraProperties
@JsonClass(generateAdapter = true)
data class MasterBonusLevels(val Updated: List<MasterBonusLevel> = emptyList(),
                             val Deleted: List<Long> = emptyList(),
                             val IntegrityCheck: String = "")
