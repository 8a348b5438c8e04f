/*
 * Converts Date, epoch millis and LocalTime into java.time values, and formats any
 * TemporalAccessor by localized style, skeleton template or explicit pattern. Date conversions go
 * through MoshiAdapters' toOffsetDateTime and then shift to the requested zone. Formatting uses
 * the default locale unless one is passed, and each formatter needs the value to carry the fields
 * it prints.
 */
@file:JvmName("Dates")

package io.dranotro.common

import android.annotation.TargetApi
import android.os.Build
import android.text.format.DateFormat
import androidx.annotation.RequiresApi
import io.dranotro.moshi.MoshiAdapters
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.time.temporal.TemporalAccessor
import java.util.Date
import java.util.Locale

@TargetApi(Build.VERSION_CODES.O)
fun Date.toZonedDateTime(zoneId: String): ZonedDateTime {
    // ZoneId.of throws on an unknown or malformed zone id.
    return toZonedDateTime(ZoneId.of(zoneId))
}

@RequiresApi(api = Build.VERSION_CODES.O)
fun Date.toZonedDateTime(zoneId: ZoneId): ZonedDateTime {
    // atZoneSameInstant keeps the instant and changes only the wall clock, so 12:00Z in a +01:00
    // zone becomes 13:00+01:00.
    return with(MoshiAdapters) { toOffsetDateTime() }.atZoneSameInstant(zoneId)
}

@RequiresApi(api = Build.VERSION_CODES.O)
fun LocalTime.toZonedDateTime(zoneId: ZoneId, date: LocalDate): ZonedDateTime {
    // In a daylight-saving gap, atZone moves the time later by the gap length; in an overlap it
    // picks the earlier offset.
    return this.atDate(date).atZone(zoneId)
}

@RequiresApi(api = Build.VERSION_CODES.O)
@JvmOverloads
fun Date.toLocalDateTime(zoneId: ZoneId = ZoneId.systemDefault(),): LocalDateTime {
    return time.toLocalDateTime(zoneId)
}

@RequiresApi(api = Build.VERSION_CODES.O)
@JvmOverloads
fun Long.toLocalDateTime(zoneId: ZoneId = ZoneId.systemDefault()): LocalDateTime {
    // For example, 0L in UTC gives 1970-01-01T00:00.
    return Instant.ofEpochMilli(this).atZone(zoneId).toLocalDateTime()
}

@RequiresApi(api = Build.VERSION_CODES.O)
@JvmOverloads
fun TemporalAccessor.formatTime(formatStyle: FormatStyle = FormatStyle.SHORT): String {
    // Throws when the value lacks time fields, as a LocalDate does; LONG and FULL styles also need
    // a zone.
    return DateTimeFormatter.ofLocalizedTime(formatStyle).format(this)
}

@RequiresApi(api = Build.VERSION_CODES.O)
@JvmOverloads
fun TemporalAccessor.formatDate(formatStyle: FormatStyle = FormatStyle.MEDIUM): String {
    return DateTimeFormatter.ofLocalizedDate(formatStyle).format(this)
}

@RequiresApi(api = Build.VERSION_CODES.O)
@JvmOverloads
fun TemporalAccessor.format(
    dateFormatStyle: FormatStyle = FormatStyle.MEDIUM,
    timeFormatStyle: FormatStyle = FormatStyle.SHORT
): String {
    return DateTimeFormatter
        .ofLocalizedDateTime(dateFormatStyle, timeFormatStyle)
        .format(this)
}

fun TemporalAccessor.formatTemplate(
    template: String,
    locale: Locale = Locale.getDefault()
): String {
    // Android picks the locale's order and punctuation for the skeleton, for example "MMMd"
    // becomes "MMM d" in US English.
    return formatPattern(
        DateFormat.getBestDateTimePattern(locale, template),
        locale
    )
}

@RequiresApi(api = Build.VERSION_CODES.O)
fun TemporalAccessor.formatPattern(pattern: String, locale: Locale = Locale.getDefault()): String {
    // An invalid pattern makes ofPattern throw IllegalArgumentException.
    return DateTimeFormatter.ofPattern(pattern, locale).format(this)
}
