/*
 * Maps VRPayRegistration to and from a JSON object whose keys match its property names. Three keys
 * are required strings read through a non-null adapter, which rejects explicit nulls during the
 * scan and absent keys afterwards. LastDigits and Holder go through a nullable adapter, so a null
 * or absent value just leaves them null. Writing emits all five keys in declaration order.
 */
package io.dranotro.model.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VRPayRegistrationJsonAdapter(moshi: Moshi) : JsonAdapter<VRPayRegistration>() {
  private val options: JsonReader.Options = JsonReader.Options.of("Id", "EntityId", "PaymentBrand",
      "LastDigits", "Holder")

  /**
   * This one adapter serves Id, EntityId and PaymentBrand; the "Id" argument only names the
   * property in error messages.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "Id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "LastDigits")

  /**
   * 39 is the exact result length: 21 prefix characters, 17 for the class name and one closing
   * parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("VRPayRegistration").append(')')
   }

  override fun fromJson(reader: JsonReader): VRPayRegistration {
    var id: String? = null
    var entityId: String? = null
    var paymentBrand: String? = null
    var lastDigits: String? = null
    var holder: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("Id", "Id", reader)
        }
        1 -> {
            entityId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("EntityId",
                "EntityId", reader)
        }
        2 -> {
            paymentBrand = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("PaymentBrand",
                "PaymentBrand", reader)
        }
        3 -> {
            // There is no null check here, so {"LastDigits":null} leaves the value null instead of
            // throwing.
            lastDigits = nullableStringAdapter.fromJson(reader)
        }
        4 -> {
            holder = nullableStringAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return VRPayRegistration(
        Id = id ?: throw Util.missingProperty("Id", "Id", reader),
        EntityId = entityId ?: throw Util.missingProperty("EntityId", "EntityId", reader),
        PaymentBrand = paymentBrand ?: throw Util.missingProperty("PaymentBrand", "PaymentBrand",
            reader),
        LastDigits = lastDigits,
        Holder = holder
    )
  }

  override fun toJson(writer: JsonWriter, value_: VRPayRegistration?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Id")
    stringAdapter.toJson(writer, value_.Id)
    writer.name("EntityId")
    stringAdapter.toJson(writer, value_.EntityId)
    writer.name("PaymentBrand")
    stringAdapter.toJson(writer, value_.PaymentBrand)
    writer.name("LastDigits")
    // A null LastDigits or Holder is written as JSON null; whether the key is kept depends on the
    // writer's serializeNulls setting.
    nullableStringAdapter.toJson(writer, value_.LastDigits)
    writer.name("Holder")
    nullableStringAdapter.toJson(writer, value_.Holder)
    writer.endObject()
  }
}
