/*
 * Holds a preorder configuration stored in Firestore, and computes from it the window of dates or
 * times in which preordering is open. getWeekToWeekRange builds a date-time window from week-based
 * settings, counted back from a target date. getOpenEndRange builds a date range starting from
 * today, chosen by OpenEndMode. That range is built either by counting lead days while skipping
 * excluded weekdays, or by scanning for days that have a selectable slot. lFrom and lTill are
 * computed lazily from From and Till and reused by both paths.
 */
package io.dranotro.model.menu

import com.google.firebase.firestore.Exclude
import com.google.firebase.firestore.IgnoreExtraProperties
import com.google.firebase.firestore.PropertyName
import io.dranotro.model.IdNamePair
import io.dranotro.model.payment.PaymentOption
import io.dranotro.moshi.MoshiAdapters
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.ChronoField
import java.util.Date

@IgnoreExtraProperties
data class PreorderOptions(
    @get:PropertyName("From")
    val From: Date? = null,
    @get:PropertyName("Till")
    val Till: Date = Date(),
    @get:PropertyName("CategoryIds")
    val CategoryIds: List<Long>? = null,
    @get:PropertyName("PriceTagId")
    val PriceTagId: Long? = null,
    @get:PropertyName("HasSurvey")
    val HasSurvey: Boolean = false,
    @get:PropertyName("HasMatNr")
    val HasMatNr: Boolean = false,
    @get:PropertyName("IsRegistrationRequired")
    val IsRegistrationRequired: Boolean = false,
    @get:PropertyName("IsComponentPreorderAllowed")
    val IsComponentPreorderAllowed: Boolean = false,
    @get:PropertyName("Mode")
    val Mode: Int = 0,
    @get:PropertyName("MaxQuantity")
    val MaxQuantity: Int = 0,
    @get:PropertyName("PaymentOptions")
    val PaymentOptions: List<PaymentOption>? = null,
    @get:PropertyName("DeliveryOptions")
    val DeliveryOptions: List<DeliveryOption>? = null,
    @get:PropertyName("ReusablePackagingSystems")
    val ReusablePackagingSystems: List<IdNamePair>? = null,
    @get:PropertyName("WeekMode")
    val WeekMode: Int? = null,
    @get:PropertyName("FromDay")
    val FromDay: Int? = null,
    @get:PropertyName("WeeksToPreorder")
    val WeeksToPreorder: Long? = null,
    @get:PropertyName("TillDay")
    val TillDay: Int? = null,
    @get:PropertyName("WeeksUntilPreorder")
    val WeeksUntilPreorder: Long? = null,
    @get:PropertyName("OpenEndMode")
    val OpenEndMode: Int? = null,
    @get:PropertyName("DaysToPreorder")
    val DaysToPreorder: Long? = null,
    @get:PropertyName("IsReoccuringAllowed")
    val IsReoccuringAllowed: Boolean = false,
    @get:PropertyName("DaysUntilPreorder")
    val DaysUntilPreorder: Long? = null,
    @get:PropertyName("WeekdaysToExcludeUntilPreorder")
    val WeekdaysToExcludeUntilPreorder: List<Int>? = null,
    // Slots
    @get:PropertyName("TimeBufferInMinutes")
    val TimeBufferInMinutes: Long? = null,
    @get:PropertyName("Slots")
    val Slots: List<Slot>? = null,
    @get:PropertyName("HasSlotsWithCapacity")
    val HasSlotsWithCapacity: Boolean = false
) {

    // Excluded so that these derived values are never written back to Firestore. lFrom stays null
    // when From is null.
    @get:Exclude
    val lFrom: LocalTime? by lazy { From?.let { MoshiAdapters.toLocalTime(it) } }

    @get:Exclude
    val lTill: LocalTime by lazy { MoshiAdapters.toLocalTime(Till) }

    @Exclude
    fun getWeekToWeekRange(date: LocalDate): ClosedRange<LocalDateTime> {
        val start = date.minusWeeks(WeeksToPreorder!!)
            .with(ChronoField.DAY_OF_WEEK, FromDay!! + 1L).atTime(lFrom)
        val end = when (WeekMode) {
            0 -> date.minusWeeks(WeeksUntilPreorder!!)
                .with(ChronoField.DAY_OF_WEEK, TillDay!! + 1L).atTime(lTill)
            1 -> {
                date.minusDays(DaysUntilPreorder!!).atTime(lTill)
            }
            else -> {
                // An end of MIN lies before any start, so for an unknown WeekMode the range
                // contains no date-time.
                LocalDateTime.MIN
            }
        }
        return start..end
    }

    fun getOpenEndRangeOrEmpty(zoneId: ZoneId): ClosedRange<LocalDate> {
        return getOpenEndRange(zoneId) ?: EMPTY_RANGE
    }

    // Returns null when a setting the mode needs is null, when no day in range has a selectable
    // slot, or when OpenEndMode is neither 0 nor 1.
    @Exclude
    fun getOpenEndRange(
        zoneId: ZoneId,
        skipSlotCheck: Boolean = false,
        now: LocalDateTime = ZonedDateTime.now(zoneId).toLocalDateTime(),
        today: LocalDate = ZonedDateTime.now(zoneId).toLocalDate()
    ): ClosedRange<LocalDate>? {
        return when (OpenEndMode) {
            0 -> {
                if (DaysUntilPreorder == null || DaysToPreorder == null) return null
                val start = getOpenEndRangeStartDate(DaysUntilPreorder, zoneId, now, today)
                val end = today.plusDays(DaysToPreorder)
                start..end
            }
            1 -> {
                if (DaysToPreorder == null || TimeBufferInMinutes == null) return null
                // The range is inclusive at both ends: DaysToPreorder 3 gives today through today
                // plus 3, four dates in all. With skipSlotCheck set, the result is simply that
                // whole span.
                val range = (0..DaysToPreorder.toInt()).map { today.plusDays(it.toLong()) }
                val start =
                    range.firstOrNull { skipSlotCheck || hasSlot(zoneId, it, this) }
                        ?: return null
                val end =
                    range.findLast { skipSlotCheck || hasSlot(zoneId, it, this) }
                        ?: return null
                start..end
            }
            else -> null
        }
    }

    // Today counts as the first lead day unless lTill has already passed. For example:
    // DaysUntilPreorder 1, past lTill, today is Friday, and ordinals 5 and 6 are excluded. The
    // count becomes 2, and Friday uses one of them. Saturday and Sunday are skipped, Monday uses
    // the last, and the method returns Tuesday.
    private fun getOpenEndRangeStartDate(
        DaysUntilPreorder: Long,
        zoneId: ZoneId,
        now: LocalDateTime,
        today: LocalDate
    ): LocalDate {
        var daysUntilPreorder = DaysUntilPreorder
        // Once today's till time has passed, today no longer counts
        val inactiveForToday = now >= lTill.atDate(today)
        if (inactiveForToday) daysUntilPreorder++
        var start = today
        // A list of seven or more entries turns exclusion off, so a list covering every weekday
        // cannot keep the loop below running forever.
        val hasExcludedDays =
            WeekdaysToExcludeUntilPreorder?.isNotEmpty() == true && WeekdaysToExcludeUntilPreorder.size < 7

        fun isDateExcluded(date: LocalDate) =
            hasExcludedDays && WeekdaysToExcludeUntilPreorder?.contains(date.dayOfWeek.ordinal) == true
        // continue while there are days until preorder available, OR
        // while the current date is an excluded weekday (excluded days are skipped, not counted)
        while (daysUntilPreorder > 0 || isDateExcluded(start)) {
            if (!isDateExcluded(start)) daysUntilPreorder--
            start = start.plusDays(1)
        }
        return start
    }

    // Returns false when Slots is null or empty. Callers reach this only after checking
    // TimeBufferInMinutes for null.
    private fun hasSlot(id: ZoneId, date: LocalDate, options: PreorderOptions): Boolean {
        return options.Slots.orEmpty().any {
            it.isSelectable(id, date, options.TimeBufferInMinutes!!)
        }
    }

    companion object {
        /**
         * Start MAX and end MIN make a range that reports isEmpty and contains no date.
         */
        private val EMPTY_RANGE: ClosedRange<LocalDate> = LocalDate.MAX..LocalDate.MIN
    }
}
