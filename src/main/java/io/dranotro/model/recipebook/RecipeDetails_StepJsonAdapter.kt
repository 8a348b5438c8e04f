/*
 * Maps one recipe step to and from a JSON object with the keys Id, Subject, Text and PictureUrl.
 * Id, Text and PictureUrl are required and non-null, while Subject may be missing or null.
 * fromJson gathers the fields into locals in any order and checks the required ones only after the
 * object is closed. toJson writes the four keys in a fixed order.
 */
package io.dranotro.model.recipebook

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RecipeDetails_StepJsonAdapter(moshi: Moshi) : JsonAdapter<RecipeDetails.Step>() {
    private val options: JsonReader.Options = JsonReader.Options.of("Id", "Subject", "Text", "PictureUrl")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "Id")
    /**
     * Only Subject goes through the nullable string adapter; Text and PictureUrl share
     * stringAdapter, and their branches reject null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "Subject")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "Text")

    override fun toString(): String {
        // The capacity 40 is 21 for the prefix, plus 18 for "RecipeDetails.Step", plus 1 for the
        // closing parenthesis.
        return StringBuilder(40)
            .append("GeneratedJsonAdapter(")
            .append("RecipeDetails.Step")
            .append(')')
            .toString()
    }

    override fun fromJson(reader: JsonReader): RecipeDetails.Step? {
        reader.beginObject()
        var id: Long? = null
        var subject: String? = null
        var text: String? = null
        var pictureUrl: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // Each required branch throws at once on an explicit JSON null. For example,
                // {"Id":1,"Text":null} fails at Text before the missing PictureUrl is noticed.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("Id", "Id", reader)
                1 -> subject = nullableStringAdapter.fromJson(reader)
                2 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("Text", "Text", reader)
                3 -> pictureUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("PictureUrl", "PictureUrl", reader)
            }
        }
        reader.endObject()
        // Required checks run in argument order, so an object that lacks both Text and PictureUrl
        // reports Text.
        return RecipeDetails.Step(
            Id = id ?: throw Util.missingProperty("Id", "Id", reader),
            Subject = subject,
            Text = text ?: throw Util.missingProperty("Text", "Text", reader),
            PictureUrl = pictureUrl ?: throw Util.missingProperty("PictureUrl", "PictureUrl", reader),
        )
    }

    override fun toJson(writer: JsonWriter, step: RecipeDetails.Step?) {
        if (step == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Id")
        longAdapter.toJson(writer, step.Id)
        writer.name("Subject")
        nullableStringAdapter.toJson(writer, step.Subject)
        writer.name("Text")
        stringAdapter.toJson(writer, step.Text)
        writer.name("PictureUrl")
        stringAdapter.toJson(writer, step.PictureUrl)
        writer.endObject()
    }
}
