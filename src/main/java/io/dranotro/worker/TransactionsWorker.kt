/*
 * Fetches from the backend the scans that the local qnipsscans table lacks, and inserts them. It
 * gathers every stored id, sends them as ExistingIds, writes each returned item as a row, then
 * posts a ScansUpdateEvent. A BackendException yields Result.retry(), so WorkManager runs the work
 * again later.
 */
package io.dranotro.worker

import io.dranotro.common.backend
import android.content.ContentValues
import android.content.Context
import androidx.work.WorkerParameters
import com.dranotro.android.content.Database
import com.dranotro.android.utils.L
import com.dranotro.android.utils.backend.BackendException
import com.dranotro.android.utils.otto.ScansUpdateEvent
import io.dranotro.api.unwrap
import io.dranotro.bus
import io.dranotro.model.transaction.ExistingIds

class TransactionsWorker constructor(
        context: Context,
        workerParams: WorkerParameters
) : androidx.work.Worker(context, workerParams) {

    override fun doWork(): Result {
        return try {
            val knownCodeIds = mutableListOf<Long>()
            val knownTransactionIds = mutableListOf<Long>()

            val database = Database.getInstance(applicationContext).writableDatabase
            database.rawQuery(
                    "SELECT type, barcode_submission_id, balance_transaction_id FROM qnipsscans", null
            ).use {
                // Every row is read, so the request lists all ids stored locally.
                while (it.moveToNext()) {
                    // rows of type 4 refer to a balance transaction, all others to a barcode submission
                    if (it.getInt(it.getColumnIndexOrThrow("type")) == 4) {
                        knownTransactionIds.add(it.getLong(it.getColumnIndexOrThrow("balance_transaction_id")))
                    } else {
                        knownCodeIds.add(it.getLong(it.getColumnIndexOrThrow("barcode_submission_id")))
                    }
                }
            }

            val payload = ExistingIds(knownCodeIds, knownTransactionIds)
            val apiCall = applicationContext.backend.api.getTransactionsDelta(payload)
            // A null delta skips the inserts but still logs and posts the event.
            val delta = apiCall.unwrap()
            val contentValues = ContentValues()
            delta?.forEach {
                // The single ContentValues is reused, so clearing it keeps keys from the previous
                // item out of this row.
                contentValues.clear()
                it.fillContentValues(contentValues)
                // This runs after fillContentValues, so type 5 replaces any type the item set;
                // items without a balance transaction are stored as type 5.
                if (it.BalanceTransaction == null) {
                    contentValues.put("type", 5)
                }

                database.insert("qnipsscans", null, contentValues)
            }

            L.i("Inserted ${delta?.size} Dranotro scans")

            bus.post(ScansUpdateEvent())

            Result.success()
        } catch (e: BackendException) {
            L.e("Could not sync Transactions", e)
            Result.retry()
        }
    }
}
