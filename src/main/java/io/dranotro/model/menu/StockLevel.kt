package io.dranotro.model.menu

import com.google.firebase.firestore.IgnoreExtraProperties
import java.util.Date

@IgnoreExtraProperties
data class StockLevel(
    val CarryOver: Int = 0,

    val Timeline: List<StockLevelDiff> = listOf()
) {
    // Carry-over plus every stock change dated before now
    fun getRemaining(): Int {
        val now = Date()
        // Changes dated exactly now or later are excluded; an empty Timeline returns CarryOver.
        return CarryOver + Timeline.filter { it.Date < now }.sumOf { it.Diff }
    }
}
