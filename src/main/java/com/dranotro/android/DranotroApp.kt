/*
 * Application entry point that, on each process start, sets up logging, the database, notification
 * channels, image loading, the event bus, shortcuts, geofences and app services, runs a one-time
 * migration guarded by a preference flag, and schedules one daily background job. Registering
 * itself on the bus lets database update events restart geofences. Subclasses can override the
 * three init hooks, which onCreate runs in a fixed order.
 */
package com.dranotro.android

import io.dranotro.common.getPreferences
import androidx.core.content.edit
import androidx.work.BackoffPolicy
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.dranotro.android.content.DatabaseHelper
import com.dranotro.android.utils.Notifications
import com.dranotro.android.utils.gms.Geofences
import com.dranotro.android.utils.otto.DatabaseUpdateEvent
import com.squareup.otto.Subscribe
import dagger.hilt.android.HiltAndroidApp
import io.dranotro.bus
import io.dranotro.common.RegularHaunt
import io.dranotro.common.Shortcuts
import io.dranotro.images.initPicasso
import io.dranotro.log.L
import io.dranotro.payment.AppServices
import io.dranotro.worker.MasterWorker
import io.dranotro.worker.Worker
import java.util.Calendar
import java.util.Random
import java.util.concurrent.TimeUnit
import kotlin.time.Duration.Companion.minutes

@HiltAndroidApp
open class DranotroApp : Hilt_DranotroApp() {
    override fun onCreate() {
        super.onCreate()

        // Defaults are written before initBasics reads preferences, and subclasses can add their
        // own first-run values here.
        initDefaultValues()
        initStrictMode()
        initBasics()
    }

    protected open fun initBasics() {
        L.init(this, false)
        DatabaseHelper.setupDatabase(this)

        Notifications.createChannels(this)

        initPicasso()

        // Needed so updateDatabase below receives DatabaseUpdateEvent posts.
        bus.register(this)

        Shortcuts.update(this)
        Geofences.restart(this)

        AppServices.register()

        if (!this.getPreferences("preferences").getBoolean(REGULAR_HAUNT_COMPAT, false)) {
            // The flag is stored before the migration runs, so the migration is attempted at most
            // once per preference store.
            this.getPreferences("preferences").edit {
                putBoolean(REGULAR_HAUNT_COMPAT, true)
            }

            RegularHaunt.migrate(this)
        }

        val workManager = WorkManager.getInstance(this)

        // Work left under these names is cancelled so that only DailyNewNoise stays scheduled.
        workManager.cancelUniqueWork("Daily")
        workManager.cancelUniqueWork("DailyNew")

        // Tomorrow at 03:00:00.000 local time.
        val calendar = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 3)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)

            add(Calendar.DAY_OF_YEAR, 1)
        }.timeInMillis

        val millisIn24Hours = 1000L * 60L * 60L * 24L

        // The modulo brings the gap under one day: at 22:00 the gap is 5 h, and at 01:00 it is 26
        // h, which becomes 2 h.
        val millisUntil3am = (calendar - System.currentTimeMillis()) % millisIn24Hours

        // Random offset between -120 and 119 minutes
        val millisToRandomize = (Random().nextInt(240) - 120)
            .minutes
            .inWholeMilliseconds

        // With KEEP, an already enqueued DailyNewNoise is left as is, so the delay computed here
        // only matters when none exists. The job repeats daily, may run in the last 4 hours of
        // each period, and retries with exponential backoff from 10 minutes. A negative sum, such
        // as 1 h until 03:00 minus 90 minutes, is clamped to start now.
        workManager.enqueueUniquePeriodicWork(
            "DailyNewNoise",
            ExistingPeriodicWorkPolicy.KEEP,
            PeriodicWorkRequestBuilder<MasterWorker>(
                1L,
                TimeUnit.DAYS,
                4L,
                TimeUnit.HOURS,
            )
                .setConstraints(Worker.CONSTRAINTS_NETWORK_TYPE_CONNECTED)
                .setInitialDelay((millisUntil3am + millisToRandomize).coerceAtLeast(0L), TimeUnit.MILLISECONDS)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10, TimeUnit.MINUTES)
                .build()
        )
    }

    /**
     * Left empty so subclasses can enable strict mode.
     */
    protected open fun initStrictMode() {
    }

    protected open fun initDefaultValues() {
        if (this.getPreferences("preferences").getBoolean(DEBUG_INITIALIZED, false)) {
            return
        }

        this.getPreferences("preferences").edit {
            putBoolean(DEBUG_INITIALIZED, true)
        }
    }

    @Subscribe
    fun updateDatabase(unused: DatabaseUpdateEvent) {
        Geofences.restart(this)
    }

    private companion object {
        const val DEBUG_INITIALIZED = "com.dranotro.android.DEBUG_INITIALIZED"
        const val REGULAR_HAUNT_COMPAT = "io.dranotro.REGULAR_HAUNT_COMPAT"
    }
}
