/*
 * Converts PreorderProductStub to and from a JSON object whose keys equal its property names.
 * fromJson gathers fields in any order into nullable locals and builds the stub only after the
 * object closes. toJson writes all three keys in a fixed order. Both directions share the Long and
 * Int adapters that are looked up once at construction.
 */
package io.dranotro.model.menu.preorder

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PreorderProductStubJsonAdapter(moshi: Moshi) : JsonAdapter<PreorderProductStub>() {
  /**
   * Key order here fixes the selectName indexes the when branches in fromJson rely on: 0, 1 and 2.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("ProductId", "PositionId", "OrderedQuantity")

  /**
   * ProductId and PositionId both use this one adapter.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
      "ProductId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "OrderedQuantity")

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("PreorderProductStub").append(')') }

  override fun fromJson(reader: JsonReader): PreorderProductStub {
    var productId: Long? = null
    var positionId: Long? = null
    var orderedQuantity: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key repeated in the input keeps its last value, because each branch overwrites its
      // local.
      when (reader.selectName(options)) {
        // An explicit JSON null fails here, while an absent key is caught only after the loop.
        0 -> productId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ProductId",
            "ProductId", reader)
        1 -> positionId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("PositionId",
            "PositionId", reader)
        2 -> orderedQuantity = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("OrderedQuantity",
            "OrderedQuantity", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key never seen leaves its local null and throws; for example,
    // {"ProductId":1,"PositionId":2} fails on OrderedQuantity.
    return PreorderProductStub(
        ProductId = productId ?: throw Util.missingProperty("ProductId", "ProductId", reader),
        PositionId = positionId ?: throw Util.missingProperty("PositionId", "PositionId", reader),
        OrderedQuantity = orderedQuantity ?: throw Util.missingProperty("OrderedQuantity",
            "OrderedQuantity", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: PreorderProductStub?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ProductId")
    longAdapter.toJson(writer, value.ProductId)
    writer.name("PositionId")
    longAdapter.toJson(writer, value.PositionId)
    writer.name("OrderedQuantity")
    intAdapter.toJson(writer, value.OrderedQuantity)
    writer.endObject()
  }
}
