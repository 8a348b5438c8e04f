/*
 * Converts GetVickiTriggerResponse to and from a JSON object with the integer keys PreAuthResult
 * and GetVickiWebhookResult. Reading walks the object once, storing each recognised key in a
 * nullable local through one shared Int adapter. Both keys are required once endObject is reached.
 * Writing emits both keys in a fixed order.
 */
package io.dranotro.model.transaction

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GetVickiTriggerResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GetVickiTriggerResponse>() {

  /**
   * Index 0 is PreAuthResult and index 1 is GetVickiWebhookResult, matching the when branches
   * below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("PreAuthResult",
      "GetVickiWebhookResult")

  /**
   * One Int adapter serves both fields.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "PreAuthResult")

  override fun fromJson(reader: JsonReader): GetVickiTriggerResponse? {
    reader.beginObject()
    var PreAuthResult: Int? = null
    var GetVickiWebhookResult: Int? = null
    while (reader.hasNext()) {
      // Unknown keys fall to the else branch. A JSON null in either known key ends in an
      // exception, and a repeated key keeps its last value.
      when (reader.selectName(options)) {
        0 -> {
          PreAuthResult = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("PreAuthResult",
              "PreAuthResult", reader)
        }
        1 -> {
          GetVickiWebhookResult = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("GetVickiWebhookResult", "GetVickiWebhookResult", reader)
        }
        else -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Input such as {"PreAuthResult":1} reaches this point with GetVickiWebhookResult still null
    // and throws a missing-property error.
    return GetVickiTriggerResponse(
            PreAuthResult = PreAuthResult ?: throw Util.missingProperty("PreAuthResult",
                "PreAuthResult", reader),
            GetVickiWebhookResult = GetVickiWebhookResult ?: throw Util.missingProperty(
                "GetVickiWebhookResult", "GetVickiWebhookResult", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: GetVickiTriggerResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The output always has PreAuthResult first and then GetVickiWebhookResult.
    writer.beginObject()
    writer.name("PreAuthResult")
    intAdapter.toJson(writer, value.PreAuthResult)
    writer.name("GetVickiWebhookResult")
    intAdapter.toJson(writer, value.GetVickiWebhookResult)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(GetVickiTriggerResponse)"
}
