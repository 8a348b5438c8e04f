/*
 * Pairs two lists of long ids for Moshi JSON mapping.
 */
package io.dranotro.model.transaction

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExistingIds(
    val BarcodeSubmissionIds: List<Long>,
    val BalanceTransactionIds: List<Long>
)
