/*
 * Records one returned product: its id, name, an optional VAT rate, when the return happened and
 * the refund value. Each field is read through a getter method. The Parcelable write and read
 * sides mirror each other step by step, so any change to one side must be made on the other as
 * well.
 */
package io.dranotro.model.transaction

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class Return(private val ProductId: String,
                  private val Name: String,
                  private val VatInPercent: Double?,
                  private val Timestamp: Date,
                  private val RefundValue: Double) : Parcelable {
    fun getProductId(): String = ProductId
    fun getName(): String = Name
    fun getVatInPercent(): Double? = VatInPercent
    fun getTimestamp(): Date = Timestamp
    fun getRefundValue(): Double = RefundValue

    override fun describeContents(): Int = 0

    /**
     * Fields are written in this order: ProductId, Name, VAT flag, the VAT value if present,
     * Timestamp, RefundValue.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(ProductId)
        writeString(Name)
        // A leading 1/0 marks whether the optional VAT value follows
        VatInPercent?.let {
            writeInt(1)
            writeDouble(it)
        } ?: let {
            writeInt(0)
        }
        // The Date is written as a Serializable, and createFromParcel casts it back to Date.
        writeSerializable(Timestamp)
        writeDouble(RefundValue)
    }

    companion object CREATOR : Parcelable.Creator<Return> {
        /**
         * The reads must follow the write order exactly. A flag of 0 yields a null VAT and
         * consumes no double, while any other flag value reads the following double.
         */
        override fun createFromParcel(parcel: Parcel): Return = Return(parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt().let {
                    return@let if (it == 0)
                        null
                    else
                        parcel.readDouble()
                },
                parcel.readSerializable() as Date,
                parcel.readDouble())

        override fun newArray(size: Int): Array<Return?> = arrayOfNulls(size)
    }
}
