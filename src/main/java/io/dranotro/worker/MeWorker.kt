/*
 * Converts the backend's `me` with toMeRequest and posts it through postMe, asking WorkManager to
 * retry on a BackendException.
 */
package io.dranotro.worker

import android.content.Context

import androidx.work.WorkerParameters

import com.dranotro.android.utils.L
import com.dranotro.android.utils.backend.BackendException

import io.dranotro.common.backend

class MeWorker(context: Context, workerParams: WorkerParameters) : androidx.work.Worker(context, workerParams) {
    override fun doWork(): Result {
        try {
            applicationContext.backend.apply {
                postMe(me.toMeRequest())
            }
        } catch (e: BackendException) {
            L.e("Could not sync Me", e)

            return Result.retry()
        }

        return Result.success()
    }
}
