package com.dranotro.android.utils;

import java.time.LocalDate;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/** Common date helper methods. */
public final class Dates {

    /** UTC {@link TimeZone}. */
    public static final TimeZone UTC = TimeZone.getTimeZone("UTC");

    /**
     * Converts the given {@link Date} into a epoch day.
     * <p>
     * Here a epoch day describes the whole number of days of the {@link Date} regarding the millisecond epoch in 1970.
     * Please note that using an epoch day instead of a normal date timestamp could give wrong results. For better
     * performance the {@link TimeZone} gets lost!
     *
     * @param date The {@link Date} representing the day to convert into a epoch day.
     * @return The epoch day representation of the given {@link Date}.
     */
    public static long toEpochDay(final Date date) {
        // Integer division by 86,400,000 ms counts whole UTC days, so 172,800,000 gives 2. It
        // truncates toward zero, so times before 1970 land one day late: -1 ms gives 0, not -1.
        return date.getTime() / TimeUnit.DAYS.toMillis(1L);
    }

    /**
     * Evaluates whether the given epoch day should be marked as new (i.e. compared to the current day).
     *
     * @param epochDay The epoch day to check if it is marked as new.
     * @return True if the given epoch day should be marked as new.
     */
    public static boolean isNew(final long epochDay) {
        // New means within the last 14 days. With today at 100, day 87 is new and day 86 is not.
        // Future days are always new.
        return (epochDay + 14) > LocalDate.now().toEpochDay();
    }

    /**
     * Gets the time in milliseconds since Jan. 1, 1970, GMT. The returned number of milliseconds is shifted by the
     * current default {@link TimeZone}, i.e., transferring it directly to a
     * {@link LocalDate local date}({@link LocalDate#toEpochDay()}) for example can be done directly.
     * <p>
     * See {@link System#currentTimeMillis()} for returning non-shifted epoch millis.
     *
     * @return The shifted time in milliseconds.
     */
    public static long shiftedTimeMillis() {
        long now = System.currentTimeMillis();
        // The offset includes daylight saving at that instant. For example, at UTC+2 it adds
        // 7,200,000 ms.
        return now + TimeZone.getDefault().getOffset(now);
    }

}
