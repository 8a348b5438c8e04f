/*
 * A dated stock change; StockLevel sums those dated before now.
 */
package io.dranotro.model.menu

import com.google.firebase.firestore.IgnoreExtraProperties
import java.util.Date

@IgnoreExtraProperties
data class StockLevelDiff(
    val Date: Date = Date(),
    val Diff: Int = 0
)
