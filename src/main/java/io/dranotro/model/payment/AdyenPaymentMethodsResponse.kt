/*
 * Holds a client key, an environment string and a payment-methods JSON object, all required.
 */
package io.dranotro.model.payment

import com.squareup.moshi.JsonClass
import org.json.JSONObject

@JsonClass(generateAdapter = true)
data class AdyenPaymentMethodsResponse(
    val ClientKey: String,
    val Environment: String,
    val PaymentMethods: JSONObject
)
