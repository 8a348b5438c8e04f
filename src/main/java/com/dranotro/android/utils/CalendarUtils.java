package com.dranotro.android.utils;

import android.content.Context;
import android.content.Intent;
import android.provider.CalendarContract;

import java.util.concurrent.TimeUnit;

import io.dranotro.common.Contexts;

/** Hands events to the user's calendar app. */
public final class CalendarUtils {

    /**
     * Opens the calendar app with a new event filled in; the user confirms it there.
     *
     * @param begin    start in epoch milliseconds
     * @param duration length in minutes
     */
    public static void addEvent(final Context context, final long begin, final int duration,
                                final String title, final String description, final String location) {
        final Intent intent = new Intent(Intent.ACTION_INSERT)
                .setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, begin)
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, begin + TimeUnit.MINUTES.toMillis(duration))
                .putExtra(CalendarContract.Events.TITLE, title)
                .putExtra(CalendarContract.Events.DESCRIPTION, description)
                .putExtra(CalendarContract.Events.EVENT_LOCATION, location);
        Contexts.launchIntent(context, intent);
    }
}
