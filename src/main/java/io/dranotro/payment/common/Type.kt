/*
 * Describes the kinds of payment a flow can carry and lets each kind travel through an Android
 * Parcel. Each kind wraps a PaymentOption plus its own amounts and identifiers. Every subclass
 * writes its PaymentOption first, using PaymentOption's own writeToParcel, and then writes its
 * fields in a fixed order. Its CREATOR reads them back in that same order. No tag naming the
 * subclass is written, so a reader must already know which subclass's CREATOR to use.
 */
package io.dranotro.payment.common

import android.os.Parcel
import android.os.Parcelable
import io.dranotro.model.payment.PaymentOption
import kotlinx.parcelize.parcelableCreator

/**
 * The base class is not Parcelable itself, only its five subclasses are. Each subclass passes its
 * private _paymentOption up so callers read it as paymentOption.
 */
sealed class Type(val paymentOption: PaymentOption) {

    /**
     * Balance and Withdraw share the same parcel layout (option, long, long, string), so the bytes
     * alone do not tell them apart.
     */
    data class Balance(
        private val _paymentOption: PaymentOption,
        val balanceProviderId: Long,
        val amount: Long,
        private val currencyCode: String
    ) : Type(_paymentOption), Parcelable {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The option goes first because each createFromParcel starts with
            // PaymentOption.CREATOR. That creator must consume exactly what this call wrote before
            // the longs are read.
            _paymentOption.writeToParcel(dest, flags)
            dest.writeLong(this.balanceProviderId)
            dest.writeLong(this.amount)
            dest.writeString(this.currencyCode)
        }

        /**
         * Zero declares no special contents such as file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        companion object {
            /**
             * Android finds a creator through a static field named CREATOR. JvmField makes this
             * companion property such a field rather than a getter.
             */
            @JvmField
            val CREATOR = object : Parcelable.Creator<Balance> {

                // Reads in write order: option, balanceProviderId, amount, currencyCode. The
                // non-null assertion throws if the string slot holds null, but writeToParcel only
                // writes a non-null String there.
                override fun createFromParcel(source: Parcel): Balance {
                    return Balance(
                        PaymentOption.CREATOR.createFromParcel(source),
                        source.readLong(),
                        source.readLong(),
                        source.readString()!!
                    )
                }

                // Returns an array of the given size filled with nulls, which Parcel fills when
                // reading arrays of this type.
                override fun newArray(size: Int): Array<Balance?> {
                    return arrayOfNulls(size)
                }

            }
        }
    }

    data class PreAuth(
        private val _paymentOption: PaymentOption
    ) : Type(_paymentOption), Parcelable {

        /**
         * A PreAuth parcel is exactly its PaymentOption's parcel with nothing after it.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            _paymentOption.writeToParcel(dest, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<PreAuth> {

                override fun createFromParcel(source: Parcel): PreAuth {
                    return PreAuth(
                        PaymentOption.CREATOR.createFromParcel(source)
                    )
                }

                override fun newArray(size: Int): Array<PreAuth?> {
                    return arrayOfNulls(size)
                }

            }
        }
    }

    data class Preorder(
        private val _paymentOption: PaymentOption,
        private val storeId: Long,
        val preorderId: Long,
        val amount: Long,
        private val currencyCode: String,
        private val meta: PaymentMeta
    ) : Type(_paymentOption), Parcelable {

        /**
         * This order is mirrored in createFromParcel. meta goes last and is read back by
         * PaymentMeta's creator.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            _paymentOption.writeToParcel(dest, flags)
            dest.writeLong(this.storeId)
            dest.writeLong(this.preorderId)
            dest.writeLong(this.amount)
            dest.writeString(this.currencyCode)
            meta.writeToParcel(dest, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Preorder> {

                override fun createFromParcel(source: Parcel): Preorder {
                    // Arguments bind by position, so the three readLong calls fill storeId,
                    // preorderId and amount in that order. Swapping two writes would still compile
                    // but would exchange the values.
                    return Preorder(
                        PaymentOption.CREATOR.createFromParcel(source),
                        source.readLong(),
                        source.readLong(),
                        source.readLong(),
                        source.readString()!!,
                        parcelableCreator<PaymentMeta>().createFromParcel(source)
                    )
                }

                override fun newArray(size: Int): Array<Preorder?> {
                    return arrayOfNulls(size)
                }

            }
        }
    }

    data class Transaction(
        private val _paymentOption: PaymentOption,
        private val storeId: Long,
        val paymentId: String,
        val amount: Long,
        val currencyCode: String
    ) : Type(_paymentOption), Parcelable {

        /**
         * Here the types alternate after the option: long storeId, string paymentId, long amount,
         * string currencyCode.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            _paymentOption.writeToParcel(dest, flags)
            dest.writeLong(this.storeId)
            dest.writeString(this.paymentId)
            dest.writeLong(this.amount)
            dest.writeString(this.currencyCode)

        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Transaction> {

                override fun createFromParcel(source: Parcel): Transaction {
                    // Each read must match the type written at its position. Reading paymentId
                    // with readLong would take the wrong bytes and shift every later field.
                    return Transaction(
                        PaymentOption.CREATOR.createFromParcel(source),
                        source.readLong(),
                        source.readString()!!,
                        source.readLong(),
                        source.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<Transaction?> {
                    return arrayOfNulls(size)
                }

            }
        }
    }

    data class Withdraw(
        private val _paymentOption: PaymentOption,
        val balanceProviderId: Long,
        val amount: Long,
        private val currencyCode: String
    ) : Type(_paymentOption), Parcelable {

        /**
         * Same order as Balance; keep it in step with createFromParcel below.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            _paymentOption.writeToParcel(dest, flags)
            dest.writeLong(this.balanceProviderId)
            dest.writeLong(this.amount)
            dest.writeString(this.currencyCode)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Withdraw> {

                override fun createFromParcel(source: Parcel): Withdraw {
                    return Withdraw(
                        PaymentOption.CREATOR.createFromParcel(source),
                        source.readLong(),
                        source.readLong(),
                        source.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<Withdraw?> {
                    return arrayOfNulls(size)
                }

            }
        }
    }

}
