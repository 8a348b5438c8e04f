/*
 * Holds a money amount as a whole number of the currency's minor units plus its currency code,
 * storable in Firestore, JSON through Moshi and Android Parcels. It converts from decimal amounts,
 * formats for the device locale, and does arithmetic by copying. Prices are ordered by amount
 * alone.
 */
package io.dranotro.model.menu

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.firestore.IgnoreExtraProperties
import com.google.firebase.firestore.PropertyName
import com.squareup.moshi.JsonClass
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import kotlin.math.roundToLong

@IgnoreExtraProperties
@JsonClass(generateAdapter = true)
data class LocalizablePrice(
    @get:PropertyName("Amount") val Amount: Long = 0L,
    @get:PropertyName("CurrencyCode") val CurrencyCode: String = "EUR"
) : Comparable<LocalizablePrice>, Parcelable {
    /**
     * Scales by ten to the currency's default fraction digits and then rounds. For example, 2.5
     * EUR becomes 250 and 12.3 JPY becomes 12. An unknown code makes Currency.getInstance throw.
     */
    @JvmOverloads
    constructor(amount: Double, currencyCode: String = "EUR") : this(
        (amount * Math.pow(
            10.0,
            Currency.getInstance(currencyCode).defaultFractionDigits.toDouble()
        )
            .toFloat()).roundToLong(),
        currencyCode
    )

    /**
     * Divides back by the same power of ten and pins both fraction limits to the currency's
     * digits, so 1999 EUR prints as 19.99 with the default locale's symbol placement.
     */
    fun format(): String {
        val currency = Currency.getInstance(CurrencyCode)
        val format = NumberFormat.getCurrencyInstance(Locale.getDefault())
        format.currency = currency
        format.minimumFractionDigits = currency.defaultFractionDigits
        format.maximumFractionDigits = currency.defaultFractionDigits
        val price = Amount.toFloat()
        return format.format(
            price / Math.pow(
                10.0,
                currency.defaultFractionDigits.toDouble()
            ).toFloat()
        )
    }

    operator fun plus(price: LocalizablePrice?) = copy(Amount = Amount + price.amount)

    operator fun minus(price: LocalizablePrice?) = copy(Amount = Amount - price.amount)

    /**
     * Multiplies the minor units and keeps the currency; for example, 250 times 3 gives 750.
     */
    operator fun times(int: Int) = copy(Amount = Amount * int)

    /**
     * Compares Amount only and ignores CurrencyCode, so 100 USD and 100 EUR compare as equal here
     * even though equals() tells them apart.
     */
    override fun compareTo(other: LocalizablePrice): Int {
        return Amount.compareTo(other.Amount)
    }

    companion object {
        val EMPTY = LocalizablePrice()

        @JvmField
        val CREATOR: Parcelable.Creator<LocalizablePrice> = Creator()
    }

    class Creator : Parcelable.Creator<LocalizablePrice> {
        /**
         * Reads the fields in the same order writeToParcel writes them, amount first and then
         * code.
         */
        override fun createFromParcel(parcel: Parcel): LocalizablePrice =
            LocalizablePrice(parcel.readLong(), parcel.readString()!!)

        override fun newArray(size: Int): Array<LocalizablePrice?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(Amount)
        dest.writeString(CurrencyCode)
    }
}
