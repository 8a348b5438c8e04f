/*
 * Reads and writes Tag as a JSON object with the keys Id, Name, IconUrl, FunctionFilters, SubTags
 * and Type, each handled by a delegate adapter taken from the Moshi instance at construction.
 * fromJson records in a bit mask which keys appeared. When all six did, it calls the Tag
 * constructor directly. Otherwise it calls Tag's defaults constructor by reflection, which gives
 * absent parameters their declared defaults, and caches that constructor for later calls. toJson
 * writes every key in the same order.
 */
package io.dranotro.model.menu

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TagJsonAdapter(moshi: Moshi) : JsonAdapter<Tag>() {
  /**
   * Looked up on the first object that lacks a key. Volatile so other threads see the cached
   * reference; two threads racing here only repeat the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Tag>? = null

  /**
   * The key order sets the indices selectName returns, 0 for Id through 5 for Type; matching is by
   * exact string.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("Id", "Name", "IconUrl",
      "FunctionFilters", "SubTags", "Type")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "Id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "Name")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "FunctionFilters")

  /**
   * Resolves Tag through Moshi again, so nested SubTags are read by whatever adapter Moshi has for
   * Tag, to any depth.
   */
  private val nullableListOfTagAdapter: JsonAdapter<List<Tag>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Tag::class.java), emptySet(),
      "SubTags")

  /**
   * Boxed Int type, so a JSON null Type is kept as null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "Type")

  override fun toString(): String = buildString(25) {
      append("GeneratedJsonAdapter(").append("Tag").append(')')
  }

  override fun fromJson(reader: JsonReader): Tag {
    // 0 is only a placeholder: it reaches Tag only when the Id bit is cleared; otherwise the
    // defaults constructor uses Tag's own default.
    var Id: Long = 0
    var Name: String? = null
    var IconUrl: String? = null
    var FunctionFilters: List<String>? = null
    var SubTags: List<Tag>? = null
    var Type: Int? = null
    // All bits start set, and each key found clears its bit, bit 0 for Id up to bit 5 for Type.
    // Example: with only Id and Name present, the mask ends as 0xFFFFFFFC, so bits 2 to 5 remain
    // set and those four parameters take defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null for Id is rejected, while null for the other keys is kept.
          Id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("Id", "Id", reader)
          mask0 = mask0 and (0x00000001).inv()
        }
        1 -> {
          Name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000002).inv()
        }
        2 -> {
          IconUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000004).inv()
        }
        3 -> {
          FunctionFilters = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000008).inv()
        }
        4 -> {
          SubTags = nullableListOfTagAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000010).inv()
        }
        5 -> {
          Type = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000020).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFFC0 is the mask with bits 0 to 5 cleared, so all six keys appeared. A duplicate key
    // clears the same bit again, and its last value wins.
    if (mask0 == 0xFFFFFFC0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Tag(
          Id = Id,
          Name = Name,
          IconUrl = IconUrl,
          FunctionFilters = FunctionFilters,
          SubTags = SubTags,
          Type = Type
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Tag> = this.constructorRef ?:
          Tag::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          String::class.java, String::class.java, List::class.java, List::class.java,
          Int::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask tells the defaults constructor which arguments to replace with defaults; the
      // trailing null fills its marker parameter.
      return localConstructor.newInstance(
          Id,
          Name,
          IconUrl,
          FunctionFilters,
          SubTags,
          Type,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: Tag?) {
    // A null Tag is refused rather than written as JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // How null fields appear in the output depends on the writer's serializeNulls setting.
    writer.name("Id")
    longAdapter.toJson(writer, value.Id)
    writer.name("Name")
    nullableStringAdapter.toJson(writer, value.Name)
    writer.name("IconUrl")
    nullableStringAdapter.toJson(writer, value.IconUrl)
    writer.name("FunctionFilters")
    nullableListOfStringAdapter.toJson(writer, value.FunctionFilters)
    writer.name("SubTags")
    nullableListOfTagAdapter.toJson(writer, value.SubTags)
    writer.name("Type")
    nullableIntAdapter.toJson(writer, value.Type)
    writer.endObject()
  }
}
