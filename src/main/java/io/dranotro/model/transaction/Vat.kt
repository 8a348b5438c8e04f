/*
 * Holds one VAT line: the rate in percent, the VAT amount and an optional gross amount.
 */
package io.dranotro.model.transaction

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Vat(
    val VatInPercent: Double,
    val VatAmount: Double,
    val GrossAmount: Double?
) : Parcelable
