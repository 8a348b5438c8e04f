/*
 * Reads and writes MasterStores as a Moshi JSON object with the keys Updated, Deleted and
 * IntegrityCheck, each handled by its own delegate adapter. While reading, a bit mask records
 * which keys appeared. If all three appeared, the normal constructor is used. Otherwise a
 * reflected defaults constructor, looked up once and cached, receives the mask so that absent
 * fields are filled in. toJson always writes all three keys.
 */
package io.dranotro.model.master

import com.dranotro.android.utils.backend.content.MasterStore
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MasterStoresJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MasterStores>() {
  /**
   * The order here fixes the indexes that selectName returns in fromJson: 0 for Updated, 1 for
   * Deleted and 2 for IntegrityCheck.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("Updated", "Deleted",
      "IntegrityCheck")

  private val listOfMasterStoreAdapter: JsonAdapter<List<MasterStore>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MasterStore::class.java), setOf(),
      "Updated")

  private val listOfLongAdapter: JsonAdapter<List<Long>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Long::class.javaObjectType), setOf(),
      "Deleted")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
      "IntegrityCheck")

  /**
   * Volatile so that other threads see the cached constructor; a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<MasterStores>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("MasterStores").append(')')
  }

  override fun fromJson(reader: JsonReader): MasterStores {
    // All bits start set, and each key found clears its own bit, so a low bit still set means that
    // field was absent.
    var mask0 = -1
    var updated: List<MasterStore>? = null
    var deleted: List<Long>? = null
    var integrityCheck: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null is rejected instead of being treated as a missing key.
          updated = listOfMasterStoreAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("Updated", "Updated", reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          deleted = listOfLongAdapter.fromJson(reader) ?: throw Util.unexpectedNull("Deleted",
              "Deleted", reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          integrityCheck = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "IntegrityCheck", "IntegrityCheck", reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 means bits 0 to 2 are all cleared, so every key was read. For example, with only
    // Updated and Deleted present the mask is 0xfffffffc, and bit 2 tells the defaults constructor
    // to fill IntegrityCheck.
    return if (mask0 == 0xfffffff8.toInt()) {
      MasterStores(
          Updated = updated!!,
          Deleted = deleted!!,
          IntegrityCheck = integrityCheck!!
      )
    } else {
      val localConstructor: Constructor<MasterStores> = this.constructorRef ?:
          MasterStores::class.java.getDeclaredConstructor(List::class.java, List::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
          }
      // The trailing null fills the marker parameter that selects the defaults constructor.
      localConstructor.newInstance(
          updated,
          deleted,
          integrityCheck,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, `value`: MasterStores?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Updated")
    listOfMasterStoreAdapter.toJson(writer, `value`.Updated)
    writer.name("Deleted")
    listOfLongAdapter.toJson(writer, `value`.Deleted)
    writer.name("IntegrityCheck")
    stringAdapter.toJson(writer, `value`.IntegrityCheck)
    writer.endObject()
  }
}
