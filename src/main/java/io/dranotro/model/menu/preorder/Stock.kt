/*
 * Holds a stock level mapped from Firestore and converts it to a StockLevel. That StockLevel's
 * timeline has a single diff, dated at the epoch (Date(0)), which carries this level.
 */
package io.dranotro.model.menu.preorder

import com.google.firebase.firestore.IgnoreExtraProperties
import com.google.firebase.firestore.PropertyName
import io.dranotro.model.menu.StockLevel
import io.dranotro.model.menu.StockLevelDiff
import java.util.Date

@IgnoreExtraProperties
data class Stock(
        @get:PropertyName("Level") val Level: Int = 0
) {
    fun convertToV1(): StockLevel =
            StockLevel(
                    Timeline = listOf(
                            StockLevelDiff(
                                    Date(0),
                                    Level
                            )
                    )
            )
}
