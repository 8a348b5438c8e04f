/*
 * Holds a one-click transaction's BuyOrder, Code and Status, all required, plus four Int constants
 * numbered 0 to 3.
 */
package io.dranotro.model.payment

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OneclickTransactionResult (
    val BuyOrder: String,
    val Code: Int,
    val Status: Int
) {
    companion object {
        const val TYPE_SUCCESS = 0
        const val TYPE_INITIALIZED = 1
        const val TYPE_FAIL_WITH_CODE = 2
        const val TYPE_FAIL = 3
    }
}
