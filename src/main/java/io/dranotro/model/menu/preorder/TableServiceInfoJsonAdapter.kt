/*
 * Converts TableServiceInfo to and from JSON in which all four keys are optional and may be null.
 * fromJson records in a bit mask which keys appeared. If all four were present, it calls the
 * normal constructor; otherwise it calls Kotlin's default-arguments constructor through
 * reflection, so absent fields take their declared defaults. That constructor is looked up on
 * first use and cached in constructorRef.
 */
package io.dranotro.model.menu.preorder

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

class TableServiceInfoJsonAdapter(moshi: Moshi) : JsonAdapter<TableServiceInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("ExternalId", "ThirdPartyId",
            "Type", "CheckInTimestamp")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "ExternalId")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "Type")

    private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(),
            "CheckInTimestamp")

    /**
     * Volatile so that a constructor stored by one thread is visible to the others. Two threads
     * racing on the first lookup may each fetch it, and the later store wins.
     */
    @Volatile
    private var constructorRef: Constructor<TableServiceInfo>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"TableServiceInfo"})"

    override fun fromJson(reader: JsonReader): TableServiceInfo {
        var ExternalId: String? = null
        var ThirdPartyId: String? = null
        var Type: Int? = null
        var CheckInTimestamp: Date? = null
        // Starts with every bit set. Each key that is read clears its own bit (ExternalId 0x1,
        // ThirdPartyId 0x2, Type 0x4, CheckInTimestamp 0x8), and a bit still set means that field
        // takes its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
            0 -> {
              // An explicit JSON null is accepted and still clears the bit, so the field counts as
              // given rather than defaulted.
              ExternalId = nullableStringAdapter.fromJson(reader)
              mask0 = mask0 and 0x1.inv()
            }
            1 -> {
              ThirdPartyId = nullableStringAdapter.fromJson(reader)
              mask0 = mask0 and 0x2.inv()
            }
            2 -> {
              Type = nullableIntAdapter.fromJson(reader)
              mask0 = mask0 and 0x4.inv()
            }
            3 -> {
              CheckInTimestamp = nullableDateAdapter.fromJson(reader)
              mask0 = mask0 and 0x8.inv()
            }
            -1 -> {
              // Unknown name, skip it.
              reader.skipName()
              reader.skipValue()
            }
            }
        }
        reader.endObject()
        // The values are equal only when all four low bits have been cleared. Example: JSON with
        // just ExternalId and Type leaves mask0 at 0xfffffffa, so control goes to the reflective
        // path.
        if (mask0 == 0xfffffff0.toInt()) {
            return TableServiceInfo(
                ExternalId = ExternalId,
                ThirdPartyId = ThirdPartyId,
                Type = Type,
                CheckInTimestamp = CheckInTimestamp
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            var localConstructor: Constructor<TableServiceInfo>? = constructorRef
            if (localConstructor == null) {
                // The parameter list is the four fields followed by the int mask and the marker
                // type, matching Kotlin's default-arguments constructor.
                localConstructor = TableServiceInfo::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, Int::class.javaObjectType, Date::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                constructorRef = localConstructor
            }
            // Each set bit in mask0 makes that field take its default, and the trailing null fills
            // the marker parameter.
            return localConstructor.newInstance(
                ExternalId,
                ThirdPartyId,
                Type,
                CheckInTimestamp,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: TableServiceInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Null fields are written through nullValue, so whether their names appear depends on the
        // writer's serializeNulls setting.
        writer.name("ExternalId")
        nullableStringAdapter.toJson(writer, value_.ExternalId)
        writer.name("ThirdPartyId")
        nullableStringAdapter.toJson(writer, value_.ThirdPartyId)
        writer.name("Type")
        nullableIntAdapter.toJson(writer, value_.Type)
        writer.name("CheckInTimestamp")
        nullableDateAdapter.toJson(writer, value_.CheckInTimestamp)
        writer.endObject()
    }
}
