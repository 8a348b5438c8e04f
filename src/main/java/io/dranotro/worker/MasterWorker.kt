/*
 * Runs a database sync of a requested depth as a WorkManager job, serialized on the Worker
 * object's lock. Each Level does all the work of the levels below it: Volatiles updates volatile
 * fields, Master first updates the database, and Bootstrap first loads a bundled raw resource. The
 * output records the finish time and the level that ran. When those values come back as input
 * within 5 seconds, a request whose level is not above that last level is skipped. A
 * BackendException makes the work retry.
 */
package io.dranotro.worker

import android.content.Context

import androidx.work.WorkerParameters
import androidx.work.workDataOf

import com.dranotro.android.R
import com.dranotro.android.content.DatabaseHelper
import com.dranotro.android.utils.backend.BackendException
import com.squareup.moshi.adapter

import io.dranotro.common.parseResource
import io.dranotro.log.L
import io.dranotro.model.Bootstrap
import io.dranotro.moshi.Lexi

import kotlin.time.Duration.Companion.seconds
import kotlin.time.measureTime

class MasterWorker(context: Context, params: WorkerParameters) : androidx.work.Worker(context, params) {
    /**
     * Levels are compared by declaration order, so their order here sets which requests count as
     * redundant.
     */
    enum class Level {
        None,
        Volatiles,
        Master,
        Bootstrap
    }

    override fun doWork(): Result {
        val level = Level.entries[inputData.getInt(LEVEL, Level.Master.ordinal)]
        // A missing LAST_SYNC reads as 0, which makes the elapsed time huge, so lastLevel falls to
        // None and any level above None runs.
        val lastSync = inputData.getLong(LAST_SYNC, 0)
        // A sync finished only moments ago makes levels up to its own redundant
        val lastLevel: Level = if (System.currentTimeMillis() - lastSync < 5.seconds.inWholeMilliseconds) {
            Level.entries[inputData.getInt(LAST_LEVEL, Level.None.ordinal)]
        } else {
            Level.None
        }

        try {
            // Shared lock so database syncs never run concurrently
            synchronized(Worker) {
                val duration = measureTime {
                    when (level) {
                        Level.None -> {}
                        Level.Volatiles -> {
                            // For example, if the last level was Master, a Volatiles request is
                            // skipped because Volatiles > Master is false, while a Bootstrap
                            // request runs.
                            if (level > lastLevel) {
                                DatabaseHelper._updateVolatileFields(applicationContext)
                            } else {
                                L.d("MasterWorker: Skip redundant Volatiles call")
                            }
                        }

                        Level.Master -> {
                            if (level > lastLevel) {
                                DatabaseHelper._updateDatabase(applicationContext)
                                DatabaseHelper._updateVolatileFields(applicationContext)
                            } else {
                                L.d("MasterWorker: Skip redundant Master call")
                            }
                        }

                        Level.Bootstrap -> {
                            if (level > lastLevel) {
                                bootstrapDatabase()
                                DatabaseHelper._updateDatabase(applicationContext)
                                DatabaseHelper._updateVolatileFields(applicationContext)
                            } else {
                                L.d("MasterWorker: Skip redundant Bootstrap call")
                            }
                        }
                    }
                }

                L.d("MasterWorker: $inputData took $duration")
            }
        } catch (e: BackendException) {
            L.e("MasterWorker: Error occurred", e)

            return Result.retry()
        }

        // The finish time and level are written under the same keys doWork reads from its input.
        // Level None also ends here, with nothing run.
        return Result.success(
            workDataOf(
                LAST_SYNC to System.currentTimeMillis(),
                LAST_LEVEL to level.ordinal
            )
        )
    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun bootstrapDatabase() {
        // If parsing the bundled resource yields null, the method returns without touching the
        // database, and the caller still goes on to the Master steps.
        val adapter = Lexi.Moshi.adapter<Bootstrap>()
        val bootstrap = applicationContext.parseResource(R.raw.bootstrap, adapter) ?: return

        // The timestamp is reset before filling, and the fill then passes the bootstrap's own
        // timestamp together with its Master data.
        DatabaseHelper.resetDatabaseTimestamp(applicationContext)
        DatabaseHelper.insertTags(applicationContext, bootstrap.Tags)
        DatabaseHelper._fillDatabase(applicationContext, bootstrap.Timestamp, bootstrap.Master, true)
    }

    companion object {
        private const val LEVEL = "io.dranotro.worker.LEVEL"

        private const val LAST_SYNC = "io.dranotro.worker.LAST_SYNC"
        private const val LAST_LEVEL = "io.dranotro.worker.LAST_LEVEL"
    }
}
