/*
 * Holds a completion Code with an optional card number and card type.
 */
package io.dranotro.model.payment

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OneclickRegistrationCompletionResult (
    val Code: Int,
    val CardNumber: String?,
    val CardType: String?
)
