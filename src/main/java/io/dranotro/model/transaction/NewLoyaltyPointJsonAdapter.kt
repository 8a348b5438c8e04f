/*
 * Converts NewLoyaltyPoint values to and from JSON objects whose keys match the property names.
 * fromJson reads each known key into a nullable local, skips unknown keys, and then builds the
 * object. It fails if any of the seven required fields is explicitly null or absent, while
 * RecentTransactionVolumes and RebateInPercent may be null or missing. toJson writes all nine keys
 * in a fixed order. The delegate adapters are fetched once from the Moshi instance at construction
 * and shared by both directions.
 */
package io.dranotro.model.transaction

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class NewLoyaltyPointJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NewLoyaltyPoint>() {
  /**
   * selectName returns a key's position in this list, so 0 to 8 map to the when branches in
   * fromJson; reordering the names here means reordering those branches too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("LevelName", "NewPoints",
      "TotalCollectedPoints", "LevelEntryMark", "UseProgressBar", "RedeemedCashback", "SpecialType",
      "RecentTransactionVolumes", "RebateInPercent")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "LevelName")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "NewPoints")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "UseProgressBar")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "RedeemedCashback")

  /**
   * The element type is boxed Double because a generic List cannot hold primitives; this adapter
   * is nullable, so a JSON null here stays null instead of failing.
   */
  private val nullableListOfDoubleAdapter: JsonAdapter<List<Double>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Double::class.javaObjectType),
      emptySet(), "RecentTransactionVolumes")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "RebateInPercent")

  /**
   * The capacity 37 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(",
   * 15 for "NewLoyaltyPoint" and 1 for ")".
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("NewLoyaltyPoint").append(')') }

  override fun fromJson(reader: JsonReader): NewLoyaltyPoint {
    // Every local starts as null, so after the loop a null means the key never appeared; if a key
    // repeats, the last value overwrites earlier ones.
    var levelName: String? = null
    var newPoints: Int? = null
    var totalCollectedPoints: Int? = null
    var levelEntryMark: Int? = null
    var useProgressBar: Boolean? = null
    var redeemedCashback: Double? = null
    var specialType: Int? = null
    var recentTransactionVolumes: List<Double>? = null
    var rebateInPercent: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a required field throws right away, naming the property and
        // the reader's current path, rather than waiting for the missing-property check.
        0 -> levelName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("LevelName", "LevelName", reader)
        1 -> newPoints = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("NewPoints",
            "NewPoints", reader)
        2 -> totalCollectedPoints = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("TotalCollectedPoints", "TotalCollectedPoints", reader)
        3 -> levelEntryMark = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("LevelEntryMark", "LevelEntryMark", reader)
        4 -> useProgressBar = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("UseProgressBar", "UseProgressBar", reader)
        5 -> redeemedCashback = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("RedeemedCashback", "RedeemedCashback", reader)
        6 -> specialType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("SpecialType", "SpecialType", reader)
        // The two optional fields take no null check, so JSON null and an absent key both end up
        // as null.
        7 -> recentTransactionVolumes = nullableListOfDoubleAdapter.fromJson(reader)
        8 -> rebateInPercent = nullableDoubleAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the unmatched key's entire value, including nested arrays or
          // objects, so the loop resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required fields are checked in constructor argument order, so only the first absent one is
    // reported; for example, {"LevelName":"Gold"} fails on NewPoints.
    return NewLoyaltyPoint(
        LevelName = levelName ?: throw Util.missingProperty("LevelName", "LevelName", reader),
        NewPoints = newPoints ?: throw Util.missingProperty("NewPoints", "NewPoints", reader),
        TotalCollectedPoints = totalCollectedPoints ?: throw Util.missingProperty(
            "TotalCollectedPoints", "TotalCollectedPoints", reader),
        LevelEntryMark = levelEntryMark ?: throw Util.missingProperty("LevelEntryMark",
            "LevelEntryMark", reader),
        UseProgressBar = useProgressBar ?: throw Util.missingProperty("UseProgressBar",
            "UseProgressBar", reader),
        RedeemedCashback = redeemedCashback ?: throw Util.missingProperty("RedeemedCashback",
            "RedeemedCashback", reader),
        SpecialType = specialType ?: throw Util.missingProperty("SpecialType", "SpecialType",
            reader),
        RecentTransactionVolumes = recentTransactionVolumes,
        RebateInPercent = rebateInPercent
    )
  }

  override fun toJson(writer: JsonWriter, value_: NewLoyaltyPoint?) {
    // A null top-level value is rejected here; callers that need to write null must wrap the
    // adapter with nullSafe(), as the message says.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("LevelName")
    stringAdapter.toJson(writer, value_.LevelName)
    writer.name("NewPoints")
    intAdapter.toJson(writer, value_.NewPoints)
    writer.name("TotalCollectedPoints")
    intAdapter.toJson(writer, value_.TotalCollectedPoints)
    writer.name("LevelEntryMark")
    intAdapter.toJson(writer, value_.LevelEntryMark)
    writer.name("UseProgressBar")
    booleanAdapter.toJson(writer, value_.UseProgressBar)
    writer.name("RedeemedCashback")
    doubleAdapter.toJson(writer, value_.RedeemedCashback)
    writer.name("SpecialType")
    intAdapter.toJson(writer, value_.SpecialType)
    writer.name("RecentTransactionVolumes")
    // A null list or rebate is passed to the nullable adapters, which accept it instead of
    // throwing.
    nullableListOfDoubleAdapter.toJson(writer, value_.RecentTransactionVolumes)
    writer.name("RebateInPercent")
    nullableDoubleAdapter.toJson(writer, value_.RebateInPercent)
    writer.endObject()
  }
}
