/*
 * Collectors get initialized with an activity, and collect returns Unit by default.
 */
package io.dranotro.datacollector

import android.app.Activity
import android.content.Context

interface Provider {
    fun initialize(activity: Activity, appService: Any?)

    suspend fun collect(context: Context): Any = Unit
}
