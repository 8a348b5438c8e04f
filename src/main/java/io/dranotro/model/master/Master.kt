/*
 * Groups the store, bonus-level, coupon and geofence sections with an integrity string and a
 * creation date; every field has a default, so it builds with no arguments and is dated at
 * construction.
 */
package io.dranotro.model.master

import com.google.firebase.firestore.IgnoreExtraProperties
import com.squareup.moshi.JsonClass
import java.util.Date

@IgnoreExtraProperties
@JsonClass(generateAdapter = true)
data class Master(val Stores: MasterStores = MasterStores(),
                  val BonusLevels: MasterBonusLevels = MasterBonusLevels(),
                  val Coupons: MasterCoupons = MasterCoupons(),
                  val Geofences: MasterGeofences = MasterGeofences(),
                  val IntegrityCheck: String = "",
                  val CreationDate: Date = Date())
