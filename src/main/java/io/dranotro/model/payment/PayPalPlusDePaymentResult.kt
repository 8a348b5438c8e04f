/*
 * Holds the three string fields of a PayPal Plus payment response.
 */
package io.dranotro.model.payment

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PayPalPlusDePaymentResult(
    val ApprovalUrl: String,
    val Country : String,
    val Environment : String
)
