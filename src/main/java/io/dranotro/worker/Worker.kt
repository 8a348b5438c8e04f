/*
 * Schedules the app's background sync workers through WorkManager by task name and exposes their
 * state. Each known name maps to a one-time request that needs a connected network. News, Me,
 * Scans and Transactions each run as their own unique work, while Master, Volatiles and Bootstrap
 * share one queue under the name Master so they run in order. Callers pass names to async and
 * watch progress with getState using the same unique names.
 */
package io.dranotro.worker

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.dranotro.android.utils.L
import java.util.concurrent.TimeUnit

object Worker {
    /**
     * Every request below uses this, so all workers wait until a network connection is available.
     */
    @JvmField
    val CONSTRAINTS_NETWORK_TYPE_CONNECTED = Constraints(
            NetworkType.CONNECTED
    )

    /**
     * @param tasks
     * Worker names to run
     */
    @JvmStatic
    fun async(context: Context, vararg tasks: String) {
        async(context, 0, TimeUnit.MILLISECONDS, *tasks)
    }

    @JvmStatic
    fun async(context: Context, initialDelay: Long, initialDelayTimeUnit: TimeUnit, vararg tasks: String) {
        // Removes eligible finished work records from WorkManager's database before new requests
        // are enqueued.
        WorkManager.getInstance(context).pruneWork()

        // Names are handled in the order given; unknown names are only logged, so one bad name
        // does not stop the rest.
        for (name in tasks) {
            when(name) {
                "News" -> {
                    // With KEEP, a call while News is still pending or running enqueues nothing
                    // new, so repeated triggers collapse into one run.
                    WorkManager.getInstance(context)
                            .beginUniqueWork(
                                    "News",
                                    ExistingWorkPolicy.KEEP,
                                    OneTimeWorkRequestBuilder<NewsWorker>()
                                            .setConstraints(CONSTRAINTS_NETWORK_TYPE_CONNECTED)
                                            .build()
                            ).enqueue()
                }

                "Me" -> {
                    WorkManager.getInstance(context)
                            .beginUniqueWork(
                                    "Me",
                                    ExistingWorkPolicy.KEEP,
                                    OneTimeWorkRequestBuilder<MeWorker>()
                                            .setConstraints(CONSTRAINTS_NETWORK_TYPE_CONNECTED)
                                            .build()
                            ).enqueue()
                }

                "Scans" -> {
                    WorkManager.getInstance(context)
                            .beginUniqueWork(
                                    "Scans",
                                    ExistingWorkPolicy.KEEP,
                                    OneTimeWorkRequestBuilder<ScansWorker>()
                                            .setConstraints(CONSTRAINTS_NETWORK_TYPE_CONNECTED)
                                            .build()
                            ).enqueue()
                }

                "Transactions" -> {
                    WorkManager.getInstance(context)
                            .beginUniqueWork(
                                    "Transactions",
                                    ExistingWorkPolicy.KEEP,
                                    OneTimeWorkRequestBuilder<TransactionsWorker>()
                                        .setConstraints(CONSTRAINTS_NETWORK_TYPE_CONNECTED)
                                        .build()
                            ).enqueue()
                }

                "Master", "Volatiles", "Bootstrap" -> {
                    // The level reaches MasterWorker as its enum ordinal under the LEVEL key, e.g.
                    // Volatiles becomes Volatiles.ordinal, so reordering Level's constants changes
                    // what queued work receives.
                    val levelForWorker = when(name) {
                        "Master" -> MasterWorker.Level.Master
                        "Volatiles" -> MasterWorker.Level.Volatiles
                        "Bootstrap" -> MasterWorker.Level.Bootstrap
                        else -> MasterWorker.Level.Master
                    }

                    // All three levels use the unique name Master with APPEND, so a new request
                    // waits behind any Master work already queued instead of replacing it or being
                    // dropped. Failed attempts back off exponentially from 10 minutes, and only
                    // this chain honors initialDelay.
                    WorkManager.getInstance(context)
                            .beginUniqueWork(
                                    "Master",
                                    ExistingWorkPolicy.APPEND,
                                    OneTimeWorkRequestBuilder<MasterWorker>()
                                            .setInputData(
                                                    workDataOf(
                                                            "io.dranotro.worker.LEVEL" to levelForWorker.ordinal
                                                    )
                                            )
                                            .setConstraints(CONSTRAINTS_NETWORK_TYPE_CONNECTED)
                                            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL,
                                                    10L,
                                                    TimeUnit.MINUTES)
                                            .setInitialDelay(initialDelay, initialDelayTimeUnit)
                                            .build()
                            ).enqueue()
                }

                else -> L.e("AsyncService: Unrecognized task found: $name")
            }
        }
    }

    /**
     * This looks up work by unique name, so Volatiles and Bootstrap progress is found under
     * Master, not under their own names.
     */
    fun getState(context: Context, task: String): LiveData<List<WorkInfo>> {
        return WorkManager.getInstance(context)
                .getWorkInfosForUniqueWorkLiveData(task)
    }
}
