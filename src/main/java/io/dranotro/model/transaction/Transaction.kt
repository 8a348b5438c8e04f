/*
 * Holds a scanned transaction: required positions and total value, plus optional returns, VAT
 * breakdown and payment methods.
 */
package io.dranotro.model.transaction

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Transaction(
    val Positions: List<Position>,
    val Returns: List<Return>?,
    val TotalValue: Double,
    val TotalVat: List<Vat>?,
    val PaymentMethods: List<PaymentMethod>?
) : Parcelable
