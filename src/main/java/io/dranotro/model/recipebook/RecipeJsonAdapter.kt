/*
 * Converts a recipe summary to and from a JSON object of seven keys. Id, Name, CoverUrls and
 * Difficulty must be present and non-null, while Description, PictureUrl and PreparationTime may
 * be absent or null. The Moshi instance passed in supplies every delegate adapter once, at
 * construction. fromJson then routes each key by its index in options to one of those adapters and
 * validates the required fields only after the whole object is read.
 */
package io.dranotro.model.recipebook

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RecipeJsonAdapter(moshi: Moshi) : JsonAdapter<Recipe>() {
    /**
     * Indexes 0 to 6 in this list match the when branches in fromJson. Adding a key means
     * appending it here and adding a branch with the same index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "Id", "Name", "Description", "PictureUrl", "CoverUrls",
        "PreparationTime", "Difficulty"
    )
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "Id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "Name")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "Description")
    /**
     * At runtime MutableList::class.java is java.util.List, the same raw type that
     * List::class.java gives, so this resolves the list adapter for List<String>.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter<List<String>>(
        Types.newParameterizedType(
            MutableList::class.java, String::class.java
        ), emptySet(), "CoverUrls"
    )
    /**
     * The boxed Integer class lets PreparationTime read a JSON null as null, while Difficulty uses
     * the primitive adapter and its null guard in fromJson.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "PreparationTime")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "Difficulty")

    override fun toString(): String {
        return StringBuilder(28)
            .append("GeneratedJsonAdapter(")
            .append("Recipe")
            .append(')')
            .toString()
    }

    override fun fromJson(reader: JsonReader): Recipe? {
        reader.beginObject()
        // Each local stays null until its key is seen. For a required field, null after the loop
        // means the key was absent; for the three optional ones, it may also mean an explicit JSON
        // null.
        var id: Long? = null
        var difficulty: Int? = null
        var name: String? = null
        var description: String? = null
        var pictureUrl: String? = null
        var coverUrls: List<String>? = null
        var preparationTime: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("Id", "Id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("Name", "Name", reader)
                2 -> description = nullableStringAdapter.fromJson(reader)
                // PictureUrl is optional here, unlike in a recipe step, where the same key is
                // required.
                3 -> pictureUrl = nullableStringAdapter.fromJson(reader)
                4 -> coverUrls = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "CoverUrls",
                    "CoverUrls",
                    reader
                )
                5 -> preparationTime = nullableIntAdapter.fromJson(reader)
                6 -> difficulty = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "Difficulty",
                    "Difficulty",
                    reader
                )
            }
        }
        reader.endObject()
        // Missing required keys are reported in argument order: Id, Name, CoverUrls, then
        // Difficulty. For {"Id":5}, the error names Name.
        return Recipe(
            Id = id ?: throw Util.missingProperty("Id", "Id", reader),
            Name = name ?: throw Util.missingProperty("Name", "Name", reader),
            Description = description,
            PictureUrl = pictureUrl,
            CoverUrls = coverUrls ?: throw Util.missingProperty("CoverUrls", "CoverUrls", reader),
            PreparationTime = preparationTime,
            Difficulty = difficulty ?: throw Util.missingProperty("Difficulty", "Difficulty", reader),
        )
    }

    override fun toJson(writer: JsonWriter, recipe: Recipe?) {
        // A null recipe is refused, so use nullSafe() to write JSON null. Keys are always written
        // in the options order, whatever order they were read in.
        if (recipe == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Id")
        longAdapter.toJson(writer, recipe.Id)
        writer.name("Name")
        stringAdapter.toJson(writer, recipe.Name)
        writer.name("Description")
        nullableStringAdapter.toJson(writer, recipe.Description)
        writer.name("PictureUrl")
        nullableStringAdapter.toJson(writer, recipe.PictureUrl)
        writer.name("CoverUrls")
        listOfStringAdapter.toJson(writer, recipe.CoverUrls)
        writer.name("PreparationTime")
        nullableIntAdapter.toJson(writer, recipe.PreparationTime)
        writer.name("Difficulty")
        intAdapter.toJson(writer, recipe.Difficulty)
        writer.endObject()
    }
}
