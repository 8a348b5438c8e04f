/*
 * Processes one queued entry from QueueProvider, chosen by the QUEUE_ID input. It reads the row's
 * type, content, reference ID and authorization and passes them to QueueHelper.handleSingle. On
 * success the row is deleted and the work succeeds; otherwise the row stays and WorkManager
 * retries. A null cursor or a missing row ends in failure, which WorkManager does not retry.
 */
package io.dranotro.worker

import android.content.Context

import androidx.work.WorkerParameters

import com.dranotro.android.content.QueueHelper
import com.dranotro.android.content.QueueProvider
import com.dranotro.android.utils.L

class QueueWorker(context: Context, params: WorkerParameters) : androidx.work.Worker(context, params) {
    override fun doWork(): Result {
        // A missing QUEUE_ID reads as 0, so the query then looks for the row whose _id is 0.
        val id = inputData.getLong(QUEUE_ID, 0)

        val selectionArgs: Array<String> = arrayOf(id.toString())
        val resolver = applicationContext.contentResolver
        val cursor = resolver.query(
            QueueProvider.CONTENT_URI, null, "_id = ?",
            selectionArgs, null
        )

        if (cursor == null) {
            L.d("WorkManager \u2013 doWork: FAILURE (cursor null) $id")
            return Result.failure()
        }

        if (!cursor.moveToFirst()) {
            L.d("WorkManager \u2013 doWork: FAILURE (cursor empty) $id")

            // The cursor is closed here because this early return skips the finally block below.
            cursor.close()
            return Result.failure()
        }

        val type: String?
        val success: Boolean
        try {
            type = cursor.getString(cursor.getColumnIndexOrThrow("type"))
            // A null content column becomes an empty string, while type is asserted non-null
            // before it is handled.
            val content = cursor.getString(cursor.getColumnIndexOrThrow("content")) ?: ""
            val referenceId = cursor.getLong(cursor.getColumnIndexOrThrow("reference_id"))
            val authorization = cursor.getString(cursor.getColumnIndexOrThrow("authorization"))
            success = QueueHelper.handleSingle(applicationContext, type!!, content, referenceId, authorization)
        } finally {
            cursor.close()
        }

        L.d("WorkManager \u2013 doWork: ${if (success) "SUCCESS" else "RESCHEDULE"} $id $type")

        // Handled entries leave the queue; failed ones stay for the retry
        return if (success) {
            // The delete reuses the same selection arguments, so only the handled row is removed.
            applicationContext.contentResolver.delete(QueueProvider.CONTENT_URI, "_id = ?", selectionArgs)

            Result.success()
        } else {
            Result.retry()
        }
    }

    companion object {
        private const val QUEUE_ID = "com.dranotro.android.QUEUE_ID"
    }
}
