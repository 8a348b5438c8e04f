/*
 * Contract for screens that load a result in the background and then fill a content view with it.
 */
package io.dranotro.loading

import android.content.Context
import android.view.View

interface LoadingInterface<ResultType> {
    val ctx: Context

    @Throws(Exception::class)
    fun loadInBackground(): ResultType
    fun <T : View> findViewById(id: Int): T?
    fun finish()

    fun fillContentView(view: View, result: ResultType)

    fun vetoContentInflate(result: ResultType) = false
}
