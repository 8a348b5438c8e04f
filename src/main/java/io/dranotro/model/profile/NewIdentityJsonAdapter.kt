/*
 * Maps the JSON object for a new identity to NewIdentity and back. It works like the Login
 * adapter, but has a numeric UserId in place of Me and no action points. fromJson collects values
 * in local variables while scanning names, then, after endObject, checks the three required
 * properties before building the object. toJson writes the seven properties in declaration order.
 * The options list, the case numbers and the write order all follow that same property order.
 */
package io.dranotro.model.profile

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for reading and writing the [NewIdentity] data
 *
 * @property options JSON names of the [NewIdentity] properties
 * @property stringAdapter JSON adapter for the string value
 * @property longAdapter JSON adapter for the long value
 *
 * @constructor Create a new JSON adapter for the [NewIdentity]
 *
 * Note that the adapter resembles the code Moshi generates.
 *
 * @see NewIdentity
 * @see LoginJsonAdapter
 */
class NewIdentityJsonAdapter(moshi: Moshi) : JsonAdapter<NewIdentity>() {

    /**
     * Case numbers in fromJson are positions in this list, so any reordering must be mirrored
     * there.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "ApiKey",
            "UserId",
            "ProfileToken",
            "ProfileSecret",
            "ShortToken",
            "Environment",
            "FirebaseCustomToken",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "ApiKey")

    /**
     * Uses the primitive long type, matching the non-null Long UserId in NewIdentity.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "UserId")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "ProfileToken")

    override fun toString(): String {
        return "GeneratedJsonAdapter(NewIdentity)"
    }

    override fun fromJson(reader: JsonReader): NewIdentity {
        reader.beginObject()
        var ApiKey: String? = null
        var UserId: Long? = null
        var ProfileToken: String? = null
        var ProfileSecret: String? = null
        var ShortToken: String? = null
        var Environment: String? = null
        var FirebaseCustomToken: String? = null

        // Each name is matched on its own, so names may come in any order, and a repeated name
        // overwrites the earlier value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {//ApiKey
                    ApiKey = stringAdapter.fromJson(reader)
                    // An explicit JSON null for a required string fails here, naming the property,
                    // before the end-of-object presence checks run.
                    if (ApiKey == null)
                        throw Util.unexpectedNull("ApiKey", "ApiKey", reader)

                }
                1 -> {//UserId
                    UserId = longAdapter.fromJson(reader)
                    if (UserId == null)
                        throw Util.unexpectedNull("UserId", "UserId", reader)

                }
                2 -> {//ProfileToken
                    ProfileToken = nullableStringAdapter.fromJson(reader)
                }
                3 -> {//ProfileSecret
                    ProfileSecret = nullableStringAdapter.fromJson(reader)
                }
                4 -> {//ShortToken
                    ShortToken = nullableStringAdapter.fromJson(reader)
                }
                5 -> {//Environment
                    Environment = stringAdapter.fromJson(reader)
                    if (Environment == null)
                        throw Util.unexpectedNull("Environment", "Environment", reader)
                }
                6 -> {//FirebaseCustomToken
                    FirebaseCustomToken = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName has already consumed the unmatched name; this drops its whole
                    // value, including any nested object or array.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Presence is checked after the object closes, in the order ApiKey, UserId, Environment,
        // so {"UserId":7} fails on ApiKey first.
        if (ApiKey == null)
            throw Util.missingProperty("ApiKey", "ApiKey", reader)

        if (UserId == null)
            throw Util.missingProperty("UserId", "UserId", reader)

        if(Environment == null)
            throw Util.missingProperty("Environment", "Environment", reader)

        // After the checks, the required locals are smart-cast to non-null and can be passed
        // positionally in constructor order.
        return NewIdentity(
            ApiKey,
            UserId,
            ProfileToken,
            ProfileSecret,
            ShortToken,
            Environment,
            FirebaseCustomToken,
        )
    }

    override fun toJson(writer: JsonWriter, value_: NewIdentity?) {
        // A null NewIdentity is refused; the nullSafe wrapper is needed to write JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Property names are written in declaration order, including those of optional properties
        // whose values are null.
        writer.name("ApiKey")
        stringAdapter.toJson(writer, value_.ApiKey)
        writer.name("UserId")
        longAdapter.toJson(writer, value_.UserId)
        writer.name("ProfileToken")
        nullableStringAdapter.toJson(writer, value_.ProfileToken)
        writer.name("ProfileSecret")
        nullableStringAdapter.toJson(writer, value_.ProfileSecret)
        writer.name("ShortToken")
        nullableStringAdapter.toJson(writer, value_.ShortToken)
        writer.name("Environment")
        stringAdapter.toJson(writer, value_.Environment)
        writer.name("FirebaseCustomToken")
        nullableStringAdapter.toJson(writer, value_.FirebaseCustomToken)
        writer.endObject()
    }

}
