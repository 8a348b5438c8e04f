/*
 * Holds a payment method's Name and Amount, mapped to JSON and Parcelable.
 */
package io.dranotro.model.transaction

import android.os.Parcelable

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class PaymentMethod(
    val Name: String,
    val Amount: Double
) : Parcelable
