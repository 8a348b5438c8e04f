/*
 * Converts between the JSON object exchanged at login and the Login class, one property at a time.
 * fromJson walks the object once and matches each name against the options list to choose a
 * property. It keeps the values in local variables until the object closes, and only then builds
 * Login, which is where ApiKey, Me and Environment are checked for presence. toJson writes all
 * eight properties in a fixed order. Both directions use the same per-type adapters, which are
 * looked up once when this adapter is constructed.
 */
package io.dranotro.model.profile

import com.dranotro.android.utils.backend.content.Me
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for reading and writing the [Login] data.
 *
 * @property options JSON names of the [Login] properties
 * @property stringAdapter JSON adapter for the string value
 *
 * @constructor Create a new JSON adapter for the [Login]
 *
 * @see Login
 * @see NewIdentityJsonAdapter
 */
class LoginJsonAdapter(moshi: Moshi) : JsonAdapter<Login>() {

    /**
     * selectName returns the position of a name in this list, so this order must match the case
     * numbers 0 to 7 in fromJson. Reordering one without the other assigns values to the wrong
     * property.
     */
    private val options: JsonReader.Options = JsonReader.Options
            .of("ApiKey","Me", "ProfileToken","ProfileSecret", "ShortToken", "Environment", "FirebaseCustomToken", "IssuedActionPoints")

    /**
     * Shared by the two required string properties, ApiKey and Environment, for both reading and
     * writing.
     */
    private val stringAdapter: JsonAdapter<String> = moshi
            .adapter(String::class.java, emptySet(), "ApiKey")

    private val meAdapter: JsonAdapter<Me> = moshi
            .adapter(Me::class.java, emptySet(), "Me")

    private val nullableStringAdapter: JsonAdapter<String> = moshi
            .adapter(String::class.java, emptySet(), "ProfileToken")

    /**
     * Looked up with the boxed Integer class so that IssuedActionPoints can hold null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi
            .adapter(Int::class.javaObjectType, emptySet(), "IssuedActionPoints")

    override fun toString(): String = "GeneratedJsonAdapter(Login)"

    override fun fromJson(reader: JsonReader): Login
    {
        reader.beginObject()
        var ApiKey: String? = null
        var Me: Me? = null
        var ProfileToken: String? = null
        var ProfileSecret: String? = null
        var ShortToken: String? = null
        var Environment: String? = null
        var FirebaseCustomToken: String? = null
        var IssuedActionPoints: Int? = null

        // Names may arrive in any order. A name that appears twice overwrites the earlier value,
        // so the last occurrence wins.
        while (reader.hasNext())
        {
            when (reader.selectName(options))
            {
                0 ->
                    { //ApiKey
                        ApiKey = stringAdapter.fromJson(reader)
                        // An explicit JSON null for a required property is rejected here with an
                        // error naming it, instead of waiting for the presence check at the end.
                        if (ApiKey == null)
                            throw Util.unexpectedNull("ApiKey", "ApiKey", reader)
                    }
                1 ->
                    { //Me
                        Me = meAdapter.fromJson(reader)
                        if (Me == null)
                            throw Util.unexpectedNull("Me_", "Me", reader)

                    }
                // Optional properties treat an explicit null and an absent name alike: both leave
                // the local null.
                2 -> //ProfileToken
                    ProfileToken = nullableStringAdapter.fromJson(reader)
                3 ->
                    { //ProfileSecret
                        ProfileSecret = nullableStringAdapter.fromJson(reader)
                    }
                4 ->
                    { //ShortToken
                        ShortToken = nullableStringAdapter.fromJson(reader)
                    }
                5 ->
                    { //Environment
                        Environment = stringAdapter.fromJson(reader)
                        if (Environment == null)
                            throw Util.unexpectedNull("Environment", "Environment", reader)

                    }
                6 ->
                    { //FirebaseCustomToken
                        FirebaseCustomToken = nullableStringAdapter.fromJson(reader)
                    }
                7 ->
                    { //IssuedActionPoints
                        IssuedActionPoints = nullableIntAdapter.fromJson(reader)
                    }
                -1 ->
                    { // Unknown name, skip it.
                        // selectName leaves an unmatched name unconsumed, so the name and then its
                        // whole value are skipped to keep the reader positioned on the next name.
                        reader.skipName()
                        reader.skipValue()
                    }
            }
        }
        reader.endObject()
        // Required properties are checked in argument order. For {"ApiKey":"k","Extra":1}, Extra
        // is skipped and construction fails on the missing Me before Environment is ever checked.
        return Login(
                ApiKey = ApiKey ?: throw Util.missingProperty("ApiKey", "ApiKey", reader),
                Me = Me ?: throw Util.missingProperty("Me_", "Me", reader),
                ProfileToken = ProfileToken,
                ProfileSecret = ProfileSecret,
                ShortToken = ShortToken,
                Environment = Environment ?: throw Util.missingProperty("Environment", "Environment", reader),
                FirebaseCustomToken = FirebaseCustomToken,
                IssuedActionPoints = IssuedActionPoints)
    }

    override fun toJson(writer: JsonWriter, value_: Login?)
    {
        // A null Login is refused instead of being written as JSON null; a caller that needs null
        // output must use the nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every property name is written, even when its value is null; whether a null value then
        // appears in the output depends on the writer's serializeNulls setting.
        writer.name("ApiKey")
        stringAdapter.toJson(writer, value_.ApiKey)
        writer.name("Me")
        meAdapter.toJson(writer, value_.Me)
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
        writer.name("IssuedActionPoints")
        nullableIntAdapter.toJson(writer, value_.IssuedActionPoints)
        writer.endObject()
    }
}
