/*
 * Fetches news from the backend feed and stores it through DatabaseHelper.insertNews. The query is
 * built from IDs read from the local database in "DESC" order. A BackendException asks WorkManager
 * to retry, and any other result reports success.
 */
package io.dranotro.worker

import android.content.Context

import androidx.work.WorkerParameters

import com.dranotro.android.content.DatabaseHelper
import com.dranotro.android.utils.L
import com.dranotro.android.utils.backend.BackendException

import io.dranotro.api.unwrap
import io.dranotro.common.backend

class NewsWorker(context: Context, workerParams: WorkerParameters) : androidx.work.Worker(context, workerParams) {
    override fun doWork(): Result {
        try {
            val ids = DatabaseHelper.getNewsId(applicationContext, "DESC")

            // The pair from getNewsId supplies the first and third feed arguments, and the
            // unwrapped array is spread into insertNews as varargs.
            applicationContext.backend.let { backend ->
                backend.api.getNewsFeed(ids.first, null, ids.second).unwrap()!!.let { news ->
                    DatabaseHelper.insertNews(applicationContext, *news)
                }
            }
        } catch (e: BackendException) {
            L.e("Could not sync News", e)

            return Result.retry()
        }

        return Result.success()
    }
}
