package com.dranotro.android.utils;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.dranotro.android.R;

import io.dranotro.common.Contexts;

import java.util.ArrayList;
import java.util.List;

/** Common notification helper methods. */
public final class Notifications {

    /**
     * Creates a {@link NotificationCompat.Builder} with preset values so that it can start from there.
     *
     * @param context   {@link Context}
     * @param channelId The notification channel id to assign the notification to.
     * @return A pre-configured {@link NotificationCompat.Builder}.
     */
    public static NotificationCompat.Builder getBuilder(final Context context, final String channelId) {
        // DEFAULT_ALL asks for sound, vibration and lights. On Android 8 and later the channel
        // settings decide instead. Auto-cancel removes the notification when it is tapped.
        return new NotificationCompat.Builder(context, channelId)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setSmallIcon(R.drawable.ic_notification)
                .setColor(ContextCompat.getColor(context, R.color.accent))
                .setAutoCancel(true);
    }

    /**
     * Creates desired notification channels for api version O and above.
     *
     * @param context {@link Context}
     */
    @RequiresApi(Build.VERSION_CODES.O)
    @SuppressLint("InlinedApi")
    public static void createChannels(final Context context) {
        // Channel ids are kept by the system. Importance, lights and vibration of an existing
        // channel are not changed by later calls, so edits here only reach devices where that
        // channel does not exist yet. Ids must match those passed to getBuilder.
        final int accent = ContextCompat.getColor(context, R.color.accent);
        final List<NotificationChannel> channels = new ArrayList<>();

        // System notification channel
        final NotificationChannel system = new NotificationChannel("com.dranotro.android.PUSH_SYSTEM",
                context.getString(R.string.push_system), NotificationManagerCompat.IMPORTANCE_HIGH);
        system.setDescription(context.getString(R.string.push_system_description));
        system.enableLights(true);
        system.setLightColor(accent);
        channels.add(system);

        // Scan notification channel
        final NotificationChannel scan = new NotificationChannel("com.dranotro.android.PUSH_NEW_SCAN",
                context.getString(R.string.push_new_scan),
                NotificationManagerCompat.IMPORTANCE_HIGH);
        scan.setDescription(context.getString(R.string.push_new_scan_description));
        scan.enableVibration(true);
        scan.enableLights(true);
        scan.setLightColor(accent);
        channels.add(scan);

        // News notification channel
        final NotificationChannel news = new NotificationChannel("com.dranotro.android.PUSH_NEW_NEWS",
                context.getString(R.string.push_new_news),
                NotificationManagerCompat.IMPORTANCE_LOW);
        news.setDescription(context.getString(R.string.push_new_news_description));
        news.enableLights(true);
        news.setLightColor(accent);
        channels.add(news);

        // Store News notification channel
        final NotificationChannel storeNews = new NotificationChannel(
                "com.dranotro.android.PUSH_NEW_STORE_NEWS", context.getString(R.string.push_new_store_news),
                NotificationManagerCompat.IMPORTANCE_LOW);
        storeNews.setDescription(context.getString(R.string.push_new_store_news_description));
        storeNews.enableLights(true);
        storeNews.setLightColor(accent);
        channels.add(storeNews);

        // Creating a channel that already exists does not reset it, so this can run on every
        // start.
        context.getSystemService(NotificationManager.class).createNotificationChannels(channels);
    }

    /**
     * Checks whether notifications are enabled for the app and the given category is enabled in the preferences.
     *
     * @param context  {@link Context}.
     * @param category The category id.
     * @return {@code true} if the given category is enabled, {@code false} otherwise.
     */
    public static boolean isEnabled(final Context context, final String category) {
        // The app-wide system switch overrides the per-category preference.
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            return false;
        }
        // A category that was never stored counts as enabled.
        return Contexts.getPreferences(context).getBoolean(category, true);
    }

}
