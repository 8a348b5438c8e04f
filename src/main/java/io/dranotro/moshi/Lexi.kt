/*
 * Shared Moshi instance built with MoshiAdapters, plus a fromJson overload that turns a null
 * string into null.
 */
package io.dranotro.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

object Lexi {
    @JvmField
    val Moshi: Moshi = com.squareup.moshi.Moshi.Builder()
            .add(MoshiAdapters)
            .build()

    @JvmStatic
    fun <T> JsonAdapter<T>.fromJson(s: String?) : T? = if (s != null) this.fromJson(s) else null
}
