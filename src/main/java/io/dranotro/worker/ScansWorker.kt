/*
 * Downloads the scan list from the backend, inserts each entry into the "qnipsscans" table, and
 * then posts a ScansUpdateEvent on the bus. A BackendException asks WorkManager to retry.
 */
package io.dranotro.worker

import android.content.ContentValues
import android.content.Context

import androidx.work.WorkerParameters

import com.dranotro.android.content.Database
import com.dranotro.android.utils.L
import com.dranotro.android.utils.backend.BackendException
import com.dranotro.android.utils.otto.ScansUpdateEvent

import io.dranotro.api.unwrap
import io.dranotro.bus
import io.dranotro.common.backend

class ScansWorker(context: Context, workerParams: WorkerParameters) : androidx.work.Worker(context, workerParams) {
    override fun doWork(): Result {
        try {
            val helper = Database.getInstance(applicationContext)
            val db = helper.writableDatabase
            // One ContentValues object is reused for every row. It is cleared before each fill so
            // fields from the previous scan cannot carry into the next insert.
            val values = ContentValues()

            val scans = applicationContext.backend.api.getScans().unwrap()

            scans?.DranotroScans?.forEach {
                values.clear()
                it.fillContentValues(values)
                db.insert("qnipsscans", null, values)
            }

            // When the response or its list is null, nothing is inserted, the log shows "null",
            // and the update event is still posted.
            L.i("Inserted ${scans?.DranotroScans?.size} Dranotro scans")

            bus.post(ScansUpdateEvent())
        } catch (e: BackendException) {
            L.e("Could not sync Scans", e)

            return Result.retry()
        }

        return Result.success()
    }
}
