/*
 * Reads and writes Menu as a JSON object with the keys Id, Name and ShowInApp. Reading records
 * each known key in a three-bit mask. It builds Menu directly when all three keys were present,
 * and otherwise uses a cached reflective constructor that applies the defaults 0, null and false.
 * Unknown keys are skipped.
 */
package io.dranotro.model.store

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MenuJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Menu>() {
  private val options: JsonReader.Options = JsonReader.Options.of("Id", "Name", "ShowInApp")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "Id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "Name")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "ShowInApp")

  @Volatile
  private var constructorRef: Constructor<Menu>? = null

  override fun toString(): String = buildString(26) { append("GeneratedJsonAdapter(").append("Menu")
      .append(')') }

  override fun fromJson(reader: JsonReader): Menu? {
    // These starting values only hold a place; when a key is absent, its mask bit stays set and
    // the constructor's default is used instead.
    var Id: Long? = 0L
    var Name: String? = null
    var ShowInApp: Boolean? = false
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for Id or ShowInApp throws because both are non-null primitives; only an
          // absent key gets the default.
          Id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("Id", "Id", reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          Name = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          ShowInApp = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ShowInApp",
              "ShowInApp", reader)
          mask = mask and 0xfffffffb.toInt()
        }
        else -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 has bits 0 to 2 cleared. Example: {"Id":7} leaves the mask at 0xfffffffe, so
    // Menu(7, null, false) comes from the reflective path.
    if (mask == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Menu(
          Id = Id!!,
          Name = Name,
          ShowInApp = ShowInApp!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor = this.constructorRef
          ?: Menu::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          Id,
          Name,
          ShowInApp,
          mask,
          /*DefaultConstructorMarker*/null)
    }
  }

  override fun toJson(writer: JsonWriter, value: Menu?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Id")
    longAdapter.toJson(writer, value.Id)
    writer.name("Name")
    nullableStringAdapter.toJson(writer, value.Name)
    writer.name("ShowInApp")
    booleanAdapter.toJson(writer, value.ShowInApp)
    writer.endObject()
  }
}
