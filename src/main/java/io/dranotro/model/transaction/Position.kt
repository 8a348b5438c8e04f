/*
 * Holds one line item. ProductId, Amount and CurrentGrossPrice are non-null; Name, ProductProps,
 * ImageUrl and VatInPercent may be null.
 */
package io.dranotro.model.transaction

import android.os.Parcelable

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Position(
    val ProductId: String,
    val Name: String?,
    val ProductProps: Map<String, String>?,
    val ImageUrl: String?,
    val Amount: Int,
    val CurrentGrossPrice: Double,
    val VatInPercent: Double?
) : Parcelable
