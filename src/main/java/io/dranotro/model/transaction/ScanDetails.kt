/*
 * Wraps one Transaction as the root of a scan result, mapped to both Parcel and JSON.
 */
package io.dranotro.model.transaction

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class ScanDetails(
    val Transaction: Transaction
) : Parcelable
