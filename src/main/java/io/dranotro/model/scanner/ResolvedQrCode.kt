/*
 * Models the result of resolving a scanned QR code as a sealed hierarchy that can be decoded from
 * JSON and passed between Android components as a Parcelable. Decoding goes through Serializer,
 * which reads the numeric Type field and then hands the whole JSON object to the matching
 * subtype's generated serializer. Each subtype except Unlock carries a nested payload of the same
 * name.
 */
package io.dranotro.model.scanner

import android.net.Uri
import android.os.Parcelable
import io.dranotro.model.payment.PaymentOption
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

@Serializable(with = ResolvedQrCode.Serializer::class)
sealed class ResolvedQrCode : Parcelable {
    /**
     * Each subtype keeps Type as an ordinary property, so the value Serializer switched on is also
     * decoded into the object.
     */
    abstract val Type: Int

    @Parcelize
    @Serializable
    data class Unlock(override val Type: Int) : ResolvedQrCode(), Parcelable

    @Parcelize
    @Serializable
    data class GetVicki(override val Type: Int, val Payload: QrCodePayload.GetVicki) : ResolvedQrCode(),
        Parcelable

    @Parcelize
    @Serializable
    data class Coges(override val Type: Int, val Payload: QrCodePayload.Coges) : ResolvedQrCode(),
        Parcelable {
        companion object {
            fun validUri(uri: Uri): Boolean {

                // Only the substring is checked, anywhere in the string form, so scheme, host and
                // position do not matter.
                return uri.toString().contains("coges/dranotro/")
            }
        }
    }

    @Parcelize
    @Serializable
    data class Wond(override val Type: Int, private val Payload: QrCodePayload.Wond) : ResolvedQrCode(),
        Parcelable

    @Serializable
    sealed class QrCodePayload : Parcelable {
        @Parcelize
        @Serializable
        data class GetVicki(
            private val StoreId: Long,
            val PaymentOptions: List<PaymentOption>
        ) : QrCodePayload(),
            Parcelable

        @Parcelize
        @Serializable
        data class Coges(private val Amount: Int, val Code: Int, private val Error: String? = null) : QrCodePayload(),
            Parcelable

        @Parcelize
        @Serializable
        data class Wond(private val ResponseCode: Int, private val StoreIdsWithBalanceProvider: List<Long>? = null) :
            QrCodePayload(),
            Parcelable
    }

    object Serializer : JsonContentPolymorphicSerializer<ResolvedQrCode>(ResolvedQrCode::class) {
        // The numeric "Type" field decides which concrete subtype to decode.
        override fun selectDeserializer(element: JsonElement): DeserializationStrategy<ResolvedQrCode> =
            when (element.jsonObject["Type"]?.jsonPrimitive?.intOrNull) {
                // A missing Type, a non-integer Type or any value outside 0 to 3 falls to the else
                // branch and throws, failing the whole decode instead of returning null.
                0 -> Unlock.serializer()
                1 -> GetVicki.serializer()
                2 -> Coges.serializer()
                3 -> Wond.serializer()
                else -> throw Exception("Failed to deserialize $element")
            }
    }
}
