/*
 * Turns the opening-hours JSON into display text and into an open or closed status for a store.
 * Both paths parse the string with the shared Moshi instance into StructuredTimeData. The
 * formatting path maps each entry to a pair of day text and hours text, which fillLayout puts into
 * table rows. getStructuredTimeStatus works on the remodeled per-day ranges in the store's time
 * zone, and getStatusString and isActive turn that status into a localized message or a plain
 * flag.
 */
@file:JvmName("StructuredTimeUtils")

package io.dranotro.model.openinghours

import io.dranotro.common.formatTime
import android.content.Context
import android.view.LayoutInflater
import android.widget.TableLayout
import com.dranotro.android.R
import com.dranotro.android.databinding.StructuredTimeRowBinding
import com.squareup.moshi.adapter
import io.dranotro.moshi.Lexi
import io.dranotro.moshi.MoshiAdapters
import io.dranotro.moshi.fromJsonNonNull
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit

@OptIn(ExperimentalStdlibApi::class)
fun Context.formatStructuredTime(s: String?): List<Pair<String, String>>? {
    if (s.isNullOrEmpty()) return null
    val structuredTimeData = Lexi.Moshi.adapter<StructuredTimeData>().fromJsonNonNull(s)

    if (structuredTimeData.Entries.isEmpty()) {
        return null
    }
    val weekDayNames: Array<String> = resources.getStringArray(R.array.week_days)
    return structuredTimeData.Entries.map {
        getDays(weekDayNames, it.WeekDays) to getHours(getString(R.string.oclock), it.Times)
    }
}


/**
 * Returns whether the store is open at now, together with the instant that state next changes. It
 * returns null for a null or empty string or when no day has a range. Wall-clock times are set in
 * the store's zone, and ZonedDateTime ordering compares instants, so now may be in any zone.
 */
@OptIn(ExperimentalStdlibApi::class)
fun getStructuredTimeStatus(
    s: String?,
    now: ZonedDateTime,
    storeTimeZoneString: String
): Pair<Boolean, ZonedDateTime>? {
    if (s.isNullOrEmpty()) return null

    val storeTimeZone = ZoneId.of(storeTimeZoneString)
    val storeNow = now.withZoneSameInstant(storeTimeZone)
    val remodeled = Lexi.Moshi.adapter<StructuredTimeData>().fromJsonNonNull(s).remodel()
    // (ordinal + 6) % 7 is one index before the index the loop below uses for today at i = 0; for
    // a Wednesday (ordinal 2) it picks index 1.
    val todayRemodeled = remodeled[(storeNow.dayOfWeek.ordinal + 6) % 7]


    // check late night
    for (it in todayRemodeled) {
        // A range whose Till is earlier than its From runs past midnight, so if now is still
        // before that Till on today's date the store is open. For example, 22:00-02:00 checked at
        // 01:30 gives (true, today 02:00).
        if (it.Till < it.From) {
            val timeWith = now.withZoneSameInstant(storeTimeZone).with(it.Till)
            if (now < timeWith) {
                return true to timeWith
            }
        }
    }

    // Walks today and the following days, wrapping the index with % 7, so i = 7 reaches today's
    // weekday a week later; the first range found on a later day returns closed until its From.
    for (i in 0..7) {
        val data = remodeled[(storeNow.dayOfWeek.ordinal + i) % 7]
        for (it in data) {
            // The end time can be on next day.
            val dayInc = if (it.Till <= it.From) 1L else 0L
            val from = storeNow.plusDays(i.toLong()).with(it.From)
            // till is built from today's date plus dayInc, not from i, and it is only used when i
            // is 0.
            val till = storeNow.plusDays(dayInc).with(it.Till)
            // Example with one range 09:00-17:00: at 12:00 now is past from and before till,
            // giving (true, 17:00). At 18:00 neither holds, so the search moves on and i = 1 gives
            // (false, tomorrow 09:00).
            if (i > 0 || now < from) {
                return false to from
            } else if (now < till) {
                return true to till
            }
        }
    }

    // Reached only when none of the days has any range.
    return null
}

/**
 * Joins 1-based day numbers into text and collapses runs of consecutive numbers into first - last.
 * With names n1..n7, [1, 2, 3, 5] gives "n1 - n3, n5" and [1, 2] gives "n1 - n2". Runs are found
 * only between neighbours in list order, and an empty list gives an empty string.
 */
private fun getDays(weekDayNames: Array<String>, days: List<Int>): String {
    val s = StringBuilder()
    var last = -1
    var readyForDash = false
    for (d in days) {
        if (last < 0) {
            s.append(weekDayNames[d - 1])
        } else if (last + 1 == d) {
            readyForDash = true
        } else {
            if (readyForDash) {
                s.append(" - " + weekDayNames[last - 1])
                readyForDash = false
            }
            s.append(", " + weekDayNames[d - 1])
        }
        last = d
    }
    if (readyForDash) {
        s.append(" - " + weekDayNames[last - 1])
    }

    return s.toString()
}

/**
 * Replaces all rows, turning each pair into one inflated row of day text and hours text. Inflating
 * with attachToParent false and then calling addView adds each row exactly once.
 */
fun TableLayout.fillLayout(rows: List<Pair<String, String>>) {
    removeAllViews()
    val inflater = LayoutInflater.from(context)
    for (it in rows) {
        StructuredTimeRowBinding.inflate(inflater, this, false).apply {
            days.text = it.first
            hours.text = it.second
            addView(root)
        }
    }
}

/**
 * Lists every range as "from - till", separated by a comma and a line break, and adds the oclock
 * word after each range unless that word is empty.
 */
private fun getHours(oclock: String, list: List<Range>): String {
    val s = StringBuilder()
    list.forEachIndexed { index, t ->

        if (index > 0) {
            s.append(",\n")
        }
        val r = RemodeledRange(MoshiAdapters.toLocalTime(t.From), MoshiAdapters.toLocalTime(t.Till))
        s.append("${r.From.formatTime()} - ${r.Till.formatTime()}")
        if (oclock.isNotEmpty()) {
            s.append(" " + oclock)
        }
    }

    return s.toString()
}

/**
 * A null status, from missing or rangeless hours, counts as active, so only a known closed state
 * returns false.
 */
fun isActive(s: String?, storeTimeZone: String): Boolean {
    val now = ZonedDateTime.now()
    val p = getStructuredTimeStatus(s, now, storeTimeZone)
    return p?.first ?: true
}

/**
 * While the store is open, the minutes to closing are rounded down to 50, 40, 30, 25, 20 or 15, so
 * 47 gives "closing in 40" and anything under 15 gives "closing soon". While it is closed they are
 * rounded up, so 47 gives "opening in 50" and 10 or less gives "opening soon". With an hour or
 * more to go, an open store shows the open text and a closed one shows its opening time. Returns
 * null when the store is open or has no status and activeAfter is true.
 */
@JvmOverloads
fun Context.getStatusString(
    s: String?, activeAfter: Boolean,
    now: ZonedDateTime = ZonedDateTime.now(),
    storeTimeZoneString: String
): String? {
    val storeTimeZone = ZoneId.of(storeTimeZoneString)

    val nowStatus = getStructuredTimeStatus(s, now, storeTimeZoneString)
    if (nowStatus == null) {
        return getString(R.string.store_status_open).takeUnless { activeAfter }
    }

    val active = nowStatus.first
    val nextChangeTime = nowStatus.second

    // MINUTES.between counts whole minutes and drops any partial minute.
    val minutesDiff = ChronoUnit.MINUTES.between(now.withZoneSameInstant(storeTimeZone), nextChangeTime)

    if (active) {
        return when {
            minutesDiff < 60 -> when {
                minutesDiff >= 50 -> getString(R.string.store_status_closing_d, 50)
                minutesDiff >= 40 -> getString(R.string.store_status_closing_d, 40)
                minutesDiff >= 30 -> getString(R.string.store_status_closing_d, 30)
                minutesDiff >= 25 -> getString(R.string.store_status_closing_d, 25)
                minutesDiff >= 20 -> getString(R.string.store_status_closing_d, 20)
                minutesDiff >= 15 -> getString(R.string.store_status_closing_d, 15)
                else -> getString(R.string.store_status_closing_soon)
            }
            else -> getString(R.string.store_status_open).takeUnless { activeAfter }
        }
    }

    return when {
        minutesDiff < 60 -> when {
            minutesDiff > 50 -> getString(R.string.store_status_opening_in_d, 60)
            minutesDiff > 40 -> getString(R.string.store_status_opening_in_d, 50)
            minutesDiff > 30 -> getString(R.string.store_status_opening_in_d, 40)
            minutesDiff > 25 -> getString(R.string.store_status_opening_in_d, 30)
            minutesDiff > 20 -> getString(R.string.store_status_opening_in_d, 25)
            minutesDiff > 15 -> getString(R.string.store_status_opening_in_d, 20)
            minutesDiff > 10 -> getString(R.string.store_status_opening_in_d, 15)
            else -> getString(R.string.store_status_opening_soon)
        }
        else -> {
            // Compares calendar dates in the store's zone; getStructuredTimeStatus already builds
            // nextChangeTime from store-zone values.
            val dayDiff = ChronoUnit.DAYS.between(now.withZoneSameInstant(storeTimeZone).toLocalDate(), nextChangeTime.toLocalDate())
            val nextChangeTimeOfStore = nextChangeTime.withZoneSameInstant(storeTimeZone)
            val nextTimeStr = nextChangeTimeOfStore.formatTime()
            return when (dayDiff) {
                0L -> getString(R.string.store_status_opening_today_s, nextTimeStr)
                1L -> getString(R.string.store_status_opening_tomorrow_s, nextTimeStr)
                else -> {
                    val weekDayNames: Array<String> = resources.getStringArray(R.array.week_days)
                    // Here the array is indexed by DayOfWeek ordinal (Monday is 0), which matches
                    // the d - 1 lookup that getDays uses for day number 1.
                    val weekDayStr = weekDayNames[nextChangeTime.dayOfWeek.ordinal]
                    getString(R.string.store_status_opening_s, nextTimeStr, weekDayStr)
                }
            }
        }
    }
}
