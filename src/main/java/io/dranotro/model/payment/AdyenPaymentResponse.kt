/*
 * Holds a payment result: an optional action object, refusal reason and result code, plus a
 * required success flag.
 */
package io.dranotro.model.payment

import com.squareup.moshi.JsonClass
import org.json.JSONObject

@JsonClass(generateAdapter = true)
data class AdyenPaymentResponse(
    val Action: JSONObject?,
    val RefusalReason: String?,
    val ResultCode: String?,
    val Success: Boolean
)
