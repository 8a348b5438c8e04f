/*
 * Describes one payment method offered to the user, with Type holding one of the companion's
 * codes. Every field has a default, so the class can be built without arguments. The same five
 * fields travel through Firestore (mapped by PropertyName, extra fields ignored), JSON and Android
 * Parcels. writeToParcel and Creator.createFromParcel must handle the fields in the same order.
 */
package io.dranotro.model.payment

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.firestore.IgnoreExtraProperties
import com.google.firebase.firestore.PropertyName
import com.squareup.moshi.JsonClass
import kotlinx.serialization.Serializable

@IgnoreExtraProperties
@JsonClass(generateAdapter = true)
@Serializable
data class PaymentOption (
    @get:PropertyName("Identifier")
    val Identifier : Long = -1L,
    @get:PropertyName("Name")
    val Name : String = "none",
    @get:PropertyName("IconUrl")
    val IconUrl : String? = null,
    @get:PropertyName("Type")
    val Type : Int = TYPE_UNKNOWN,
    @get:PropertyName("PaymentOptionId")
    val PaymentOptionId : Long = -1L
): Parcelable {
    /**
     * Only Name is returned, so any list that shows this option through toString displays just its
     * name.
     */
    override fun toString(): String = Name

    override fun describeContents(): Int = 0

    /**
     * All five fields are compared here, matching the fields hashCode combines, so equal options
     * always hash equally.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentOption) return false

        if (Identifier != other.Identifier) return false
        if (Name != other.Name) return false
        if (IconUrl != other.IconUrl) return false
        if (Type != other.Type) return false
        if (PaymentOptionId != other.PaymentOptionId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = Identifier.hashCode()
        result = 31 * result + Name.hashCode()
        // A null IconUrl adds 0 to the hash, so null and non-null icons still hash differently in
        // most cases.
        result = 31 * result + (IconUrl?.hashCode() ?: 0)
        result = 31 * result + Type.hashCode()
        result = 31 * result + PaymentOptionId.hashCode()
        return result
    }

    // parcelable code
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order is Long, String, String?, Int, Long, which createFromParcel reads back;
        // any change to one side must be made to the other.
        dest.apply {
            writeLong(Identifier)
            writeString(Name)
            writeString(IconUrl)
            writeInt(Type)
            writeLong(PaymentOptionId)
        }
    }

    class Creator : Parcelable.Creator<PaymentOption> {
        override fun createFromParcel(parcel: Parcel): PaymentOption {
            return PaymentOption(
                Identifier = parcel.readLong(),
                Name = parcel.readString()!!,
                IconUrl = parcel.readString(),
                Type = parcel.readInt(),
                PaymentOptionId = parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<PaymentOption?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        // payment types
        const val TYPE_DUMMY = 0
        const val TYPE_MOLLIE = 10
        const val TYPE_MOLLIE_ORDER = 12
        const val TYPE_BLUECODE = 11
        const val TYPE_STRIPE = 4
        const val TYPE_BRAINTREE = 3
        const val TYPE_FREEDOMPAY_HPP = 7
        const val TYPE_VRPAY = 6
        const val TYPE_ONECLICK = 8
        const val TYPE_WALLET = 9
        const val TYPE_PAYPAL_PLUS_DE = 13
        const val TYPE_ADYEN = 16
        const val TYPE_RABOBANK = 17
        const val TYPE_UNZER = 21

        /**
         * The negative codes are not payment providers; TYPE_UNKNOWN is the default value of Type.
         */
        const val TYPE_TEXT = -1
        const val TYPE_UNKNOWN = -2
        const val TYPE_FORM = -3

        @JvmField
        val CREATOR: Parcelable.Creator<PaymentOption> = Creator()
    }
}
