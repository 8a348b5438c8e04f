// Stand-in for the app's REST backend (io.dranotro.api.Backend), for runs and tests here: the seed data it serves.
package io.dranotro.backendstandin

import com.google.firebase.Timestamp
import com.squareup.moshi.JsonReader
import com.squareup.moshi.adapter
import io.dranotro.moshi.Lexi
import okio.buffer
import okio.source
import java.io.File
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit
import java.util.Date

/**
 * The seed file (seed.json next to this file), a JSON object whose sections are written in the shapes
 * of the app's models. Dates in it are strings: "@day+1" (midnight UTC of a day counted from today, as
 * the app's Moshi writes a LocalDate), "@now-2h" (now plus or minus m, h or d), "@time 11:30" (a time
 * of day, as the app reads a LocalTime from a Date) or an ISO instant. They become ISO strings for
 * the REST answers and Timestamps for Firestore.
 */
internal class Seed(private val root: Map<String, Any?>) {
    val zone: ZoneId = ZoneId.of(root["TimeZone"] as? String ?: "Europe/Berlin")

    /** A section in the form the app's Moshi reads: dates as ISO strings. */
    fun rest(key: String): Any? = restOf(root[key])

    /** A seed tree in the form the app's Moshi reads. */
    fun restOf(value: Any?): Any? = convert(value) { Instant.ofEpochMilli(it.time).toString() }

    /** A section read into the app's model type [T] with the app's own adapter. */
    @OptIn(ExperimentalStdlibApi::class)
    inline fun <reified T> get(key: String): T =
        Lexi.Moshi.adapter<T>().fromJsonValue(rest(key)) ?: error("Seed section $key is missing")

    /** A JSON tree in Firestore's stored form: dates as Timestamps. */
    fun firestore(value: Any?): Any? = convert(value) { Timestamp(it) }

    @Suppress("UNCHECKED_CAST")
    fun section(key: String): Map<String, Any?> = root[key] as? Map<String, Any?> ?: emptyMap()

    @Suppress("UNCHECKED_CAST")
    fun list(key: String): List<Map<String, Any?>> = root[key] as? List<Map<String, Any?>> ?: emptyList()

    private fun convert(value: Any?, date: (Date) -> Any): Any? = when (value) {
        is Map<*, *> -> value.entries.associateTo(LinkedHashMap<String, Any?>()) { it.key as String to convert(it.value, date) }
        is List<*> -> value.map { convert(it, date) }
        is String -> parseDate(value)?.let(date) ?: value
        else -> value
    }

    private fun parseDate(value: String): Date? {
        if (!value.startsWith('@')) return null
        val spec = value.substring(1)
        val relative = Regex("(day|now)([+-]\\d+)?([mhd]?)").matchEntire(spec)
        return when {
            relative != null -> {
                val amount = relative.groupValues[2].ifEmpty { "0" }.toLong()
                if (relative.groupValues[1] == "day") {
                    Date.from(LocalDate.now(zone).plusDays(amount).atStartOfDay(ZoneOffset.UTC).toInstant())
                } else {
                    val unit = when (relative.groupValues[3]) { "h" -> ChronoUnit.HOURS; "d" -> ChronoUnit.DAYS; else -> ChronoUnit.MINUTES }
                    Date.from(Instant.now().plus(amount, unit))
                }
            }
            spec.startsWith("time ") -> Date(LocalTime.parse(spec.removePrefix("time ")).toSecondOfDay() * 1000L)
            else -> Date.from(Instant.parse(spec))
        }
    }

    companion object {
        /** Reads [file]; numbers stay Long when they are whole, so ids keep their type in Firestore. */
        fun load(file: File): Seed {
            val reader = JsonReader.of(file.source().buffer())
            @Suppress("UNCHECKED_CAST")
            return Seed(read(reader) as Map<String, Any?>)
        }

        /** stubs/backend/seed.json, found from the working directory upwards (or the system property backend.seed). */
        fun defaultFile(): File {
            System.getProperty("backend.seed")?.let { return File(it) }
            var dir: File? = File(System.getProperty("user.dir")).absoluteFile
            while (dir != null) {
                val candidate = File(dir, "stubs/backend/seed.json")
                if (candidate.isFile) return candidate
                dir = dir.parentFile
            }
            error("stubs/backend/seed.json not found above ${System.getProperty("user.dir")}")
        }

        private fun read(reader: JsonReader): Any? = when (reader.peek()) {
            JsonReader.Token.BEGIN_OBJECT -> {
                val map = LinkedHashMap<String, Any?>()
                reader.beginObject()
                while (reader.hasNext()) map[reader.nextName()] = read(reader)
                reader.endObject()
                map
            }
            JsonReader.Token.BEGIN_ARRAY -> {
                val list = ArrayList<Any?>()
                reader.beginArray()
                while (reader.hasNext()) list += read(reader)
                reader.endArray()
                list
            }
            JsonReader.Token.NUMBER -> reader.nextString().let { it.toLongOrNull() ?: it.toDouble() }
            JsonReader.Token.BOOLEAN -> reader.nextBoolean()
            JsonReader.Token.NULL -> reader.nextNull<Any>()
            else -> reader.nextString()
        }
    }
}

/** A seed tree read into the app's model type [type] with the app's Moshi. */
internal fun <T> modelOf(type: Class<T>, value: Any?): T = Lexi.Moshi.adapter(type).fromJsonValue(value)!!
