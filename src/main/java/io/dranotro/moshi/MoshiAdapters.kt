/*
 * Moshi adapter methods for dates, LatLng points, encoded polylines and JSONObject values. Moshi
 * picks a method by its parameter type, return type and qualifier. Each @ToJson that returns Date
 * is chained into toJson(Date), so OffsetDateTime, LocalDate and LocalTime are written as ISO
 * strings, and their @FromJson counterparts read them back through toDate(String).
 */
package io.dranotro.moshi

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.PolyUtil
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

import io.dranotro.model.store.gmaps.LatLngJson
import io.dranotro.model.store.gmaps.PolylineJson

import java.io.IOException
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Date

import okio.Buffer

import org.json.JSONObject

object MoshiAdapters {
    @ToJson
    fun toJson(date: Date): String = DateTimeFormatter.ISO_DATE_TIME.format(date.toOffsetDateTime())

    /**
     * Tries ISO date-time first. Text without an offset cannot form an Instant and also falls
     * through. The fallback reads the "/Date(millis)/" form, so "/Date(1500000000000)/" gives
     * 1500000000000 ms, and anything else yields null.
     */
    @FromJson
    fun toDate(s: String): Date? = try {
        Date(Instant.from(DateTimeFormatter.ISO_DATE_TIME.parse(s)).toEpochMilli())
    } catch (exception: Exception) {
        ms_date_regex.matchEntire(s)?.groupValues?.get(1)?.toLongOrNull()?.let(::Date)
    }

    private val ms_date_regex = "/Date\\((.*?)\\)/".toRegex()

    /**
     * toEpochSecond drops sub-second precision, so 12:00:00.750 becomes 12:00:00.000.
     */
    @ToJson
    fun toDate(time: OffsetDateTime) : Date = Date(time.toEpochSecond() * 1000)

    @FromJson
    fun Date.toOffsetDateTime(): OffsetDateTime = OffsetDateTime.ofInstant(this.toInstant(), ZoneOffset.UTC)

    /**
     * Writes midnight UTC of that day, so epoch day 1 becomes 86,400,000 ms.
     */
    @ToJson
    fun toDate(time: LocalDate) : Date = Date(time.toEpochDay() * 24*60*60*1000)

    /**
     * Integer division truncates toward zero, so -1 ms gives epoch day 0 (1970-01-01).
     */
    @FromJson
    fun toLocalDate(time: Date) : LocalDate = LocalDate.ofEpochDay(time.time / (24*60*60*1000))

    /**
     * The time of day becomes milliseconds on 1970-01-01 UTC, so 01:00 becomes 3,600,000 and
     * nanoseconds are dropped.
     */
    @ToJson
    fun toDate(time: LocalTime) : Date  = Date(time.toSecondOfDay() * 1000L)

    /**
     * Keeps the millisecond remainder within a UTC day, so 90,000,000 ms becomes 3,600 s, which is
     * 01:00.
     */
    @FromJson
    fun toLocalTime(time: Date) : LocalTime  = LocalTime.ofSecondOfDay((time.time % (24*60*60*1000)) / 1000)

    @ToJson
    fun toLatLngJson(lng: LatLng): LatLngJson = LatLngJson(lng.latitude, lng.longitude)

    @FromJson
    fun toLatLng(json: LatLngJson): LatLng = LatLng(json.lat, json.lng)

    @ToJson
    fun polylineToJson(@Polyline value: List<LatLng>): PolylineJson = PolylineJson(PolyUtil.encode(value))

    @FromJson
    @Polyline
    fun toListLatLng(json: PolylineJson): List<LatLng> = PolyUtil.decode(json.points)

    @ToJson
    @Throws(IOException::class)
    fun toJson(writer: JsonWriter, value: JSONObject) {
        writer.value(Buffer().writeUtf8(value.toString()))
    }

    /**
     * Objects come back from readJsonValue as maps. Any other JSON value, or a map the JSONObject
     * constructor rejects, gives null instead of an exception.
     */
    @FromJson
    @Throws(IOException::class)
    fun fromJson(reader: JsonReader): JSONObject? = reader.readJsonValue()?.let { it as? Map<*, *> }?.let { try {
        JSONObject(it)
    } catch (e: Exception) { null } }
}
