/*
 * Holds three required strings, Id, CardIssuer and MaskedCardNumber, read from JSON by Moshi.
 */
package io.dranotro.model.payment

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FreedomPayHppToken(
    val Id:String,
    val CardIssuer:String,
    val MaskedCardNumber:String
)
