/*
 * Reads and writes VRPayCheckoutPreferences as a JSON object through Moshi. fromJson stores each
 * known key in a nullable local and skips unknown keys. After endObject it requires the four set
 * and string fields and passes TotalPrice and GooglePay through, possibly null. toJson writes all
 * six keys in declaration order and hands nested values to adapters fetched once when the adapter
 * is constructed.
 */
package io.dranotro.model.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class VRPayCheckoutPreferencesJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<VRPayCheckoutPreferences>() {

    /**
     * Indices 0 to 5 follow this order and are the numbers matched in the when of fromJson;
     * changing one order without the other assigns values to the wrong fields.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("PaymentBrands", "PaymentEnvironment", "CheckoutId",
                    "EntityId", "TotalPrice", "GooglePay")
    /**
     * Decodes PaymentBrands from a JSON array; because the result is a Set, a brand that appears
     * twice, such as two "VISA" entries, is kept once.
     */
    private val setOfStringAdapter: JsonAdapter<Set<String>> =
        moshi.adapter(Types.newParameterizedType(Set::class.java, String::class.java), setOf(),
                "PaymentBrands")
    /**
     * Shared by PaymentEnvironment, CheckoutId and EntityId.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, setOf(), "PaymentEnvironment")
    /**
     * Its result is stored without a null check, unlike the required fields, so a null from this
     * adapter is kept as it is.
     */
    private val nullablePriceAdapter: JsonAdapter<VRPayCheckoutPreferences.Price?> =
        moshi.adapter(VRPayCheckoutPreferences.Price::class.java, setOf(), "TotalPrice")
    private val nullableGooglePayConfigAdapter: JsonAdapter<VRPayCheckoutPreferences.GooglePayConfig?> =
        moshi.adapter(VRPayCheckoutPreferences.GooglePayConfig::class.java, setOf(), "GooglePay")

    override fun fromJson(reader: JsonReader): VRPayCheckoutPreferences {
        var paymentBrands: Set<String>? = null
        var paymentEnvironment: String? = null
        var checkoutId: String? = null
        var entityId: String? = null
        var totalPrice: VRPayCheckoutPreferences.Price? = null
        var googlePay: VRPayCheckoutPreferences.GooglePayConfig? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                   paymentBrands = setOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                           "PaymentBrands", "PaymentBrands", reader)
                1 -> paymentEnvironment = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "PaymentEnvironment", "PaymentEnvironment", reader)
                2 -> checkoutId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "CheckoutId", "CheckoutId", reader)
                3 -> entityId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "EntityId", "EntityId", reader)
                // With no unexpectedNull check here, a null result leaves totalPrice null, the
                // same as when the key is absent.
                4 -> { totalPrice = nullablePriceAdapter.fromJson(reader) }
                5 -> { googlePay = nullableGooglePayConfigAdapter.fromJson(reader) }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example:
        // {"PaymentBrands":["VISA"],"PaymentEnvironment":"x","CheckoutId":"c","EntityId":"e"}
        // builds a value with TotalPrice and GooglePay null, so supportsGooglePay is false;
        // leaving out EntityId instead throws missingProperty.
        return VRPayCheckoutPreferences(
            PaymentBrands =  paymentBrands ?: throw Util.missingProperty("PaymentBrands",
                    "PaymentBrands", reader),
            PaymentEnvironment =  paymentEnvironment ?: throw Util.missingProperty("PaymentEnvironment",
                    "PaymentEnvironment", reader),
            CheckoutId =  checkoutId ?: throw Util.missingProperty("CheckoutId",
                    "CheckoutId", reader),
            EntityId =  entityId ?: throw Util.missingProperty("EntityId",
                    "EntityId", reader),
            TotalPrice = totalPrice,
            GooglePay = googlePay,
        )
    }

    override fun toJson(writer: JsonWriter, value: VRPayCheckoutPreferences?) {
        // Writing a null top-level value is refused, so callers that need it wrap the adapter with
        // nullSafe().
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("PaymentBrands")
        setOfStringAdapter.toJson(writer, value.PaymentBrands)
        writer.name("PaymentEnvironment")
        stringAdapter.toJson(writer, value.PaymentEnvironment)
        writer.name("CheckoutId")
        stringAdapter.toJson(writer, value.CheckoutId)
        writer.name("EntityId")
        stringAdapter.toJson(writer, value.EntityId)
        // The names TotalPrice and GooglePay are written even when their values are null, and the
        // nullable adapters handle the null.
        writer.name("TotalPrice")
        nullablePriceAdapter.toJson(writer, value.TotalPrice)
        writer.name("GooglePay")
        nullableGooglePayConfigAdapter.toJson(writer, value.GooglePay)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(${VRPayCheckoutPreferences::class.java.simpleName})"
}
