/*
 * Reads and writes the JSON object for a MeRequest, whose single UserInfo property is optional.
 * fromJson keeps the last UserInfo value it sees, skips every other name, and builds MeRequest
 * only after the object closes. toJson writes that one property back.
 */
package io.dranotro.model.profile

import com.dranotro.android.utils.backend.content.UserInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * JSON adapter for reading and writing the [MeRequest] data.
 *
 * @property options JSON names of the [MeRequest] properties
 *
 * @constructor Create a new JSON adapter for the [MeRequest]
 *
 * @see MeRequest
 */
class MeRequestJsonAdapter(moshi: Moshi) : JsonAdapter<MeRequest>() {

    private val options: JsonReader.Options = JsonReader.Options
            .of("UserInfo")

    private val nullableUserInfoAdapter: JsonAdapter<UserInfo?> = moshi
            .adapter(UserInfo::class.java, emptySet(), "UserInfo")

    override fun toString(): String = "GeneratedJsonAdapter(MeRequest)"

    override fun fromJson(reader: JsonReader): MeRequest
    {
        reader.beginObject()
        var userInfo: UserInfo? = null

        while (reader.hasNext())
        {
            when (reader.selectName(options))
            {
                0 ->
                    { //UserInfo
                        // An absent name and an explicit null both leave userInfo null, so {}
                        // yields MeRequest(UserInfo = null).
                        userInfo = nullableUserInfoAdapter.fromJson(reader)
                    }
                -1 ->
                    { // Unknown name, skip it.
                        // An unmatched name is not consumed by selectName, so the name and its
                        // full value are skipped here.
                        reader.skipName()
                        reader.skipValue()
                    }
            }
        }
        reader.endObject()
        return MeRequest(UserInfo = userInfo)
    }

    override fun toJson(writer: JsonWriter, value_: MeRequest?)
    {
        // A null MeRequest is refused; the nullSafe wrapper is needed to write JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("UserInfo")
        nullableUserInfoAdapter.toJson(writer, value_.UserInfo)
        writer.endObject()
    }
}
