/*
 * Holds one coupon redeemed in a transaction: a description, the cashback amount and an optional
 * trigger, exposed through getter methods. It is read from and written to JSON by its Moshi
 * adapter. It also travels between Android components as a Parcelable, with its fields written and
 * read back in one matching order.
 */
package io.dranotro.model.transaction

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import io.dranotro.common.isXforY

@JsonClass(generateAdapter = true)
data class RedeemedCoupon(private val Description: String,
                          private val RedeemedCashback: Double,
                          private val TriggeredBy: String?) : Parcelable {
    fun getDescription(): String = Description
    fun getRedeemedCashback(): Double = RedeemedCashback
    fun getTriggeredBy(): String? = TriggeredBy
    fun isXforY(): Boolean = Description.isXforY()

    override fun describeContents(): Int = 0

    /**
     * The write order here must match the read order in createFromParcel exactly.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(Description)
        writeDouble(RedeemedCashback)
        writeString(TriggeredBy)
    }

    companion object CREATOR : Parcelable.Creator<RedeemedCoupon> {
        /**
         * The !! throws if Description was parcelled as null. TriggeredBy, by contrast, may come
         * back as null.
         */
        override fun createFromParcel(parcel: Parcel): RedeemedCoupon = RedeemedCoupon(parcel.readString()!!,
                parcel.readDouble(),
                parcel.readString())

        override fun newArray(size: Int): Array<RedeemedCoupon?> = arrayOfNulls(size)
    }
}
