/*
 * Acts as one Provider that passes initialization on to each cached per-variant provider, pairing
 * each with the app service registered under its variant.
 */
package io.dranotro.datacollector

import android.app.Activity

object DataCollector : Provider {
    enum class Variant {
        Kount
    }

    private val appServices = mutableMapOf<Variant, Any>()
    private val cache = mutableMapOf<Variant, Provider>()

    fun setAppService(type: Variant, appService: Any) {
        appServices[type] = appService
    }

    fun get(variant: Variant) = cache[variant]

    override fun initialize(activity: Activity, appService: Any?) {
        // The appService argument is ignored. A variant with no prior setAppService call receives
        // null.
        cache.forEach { (key, value) ->
            value.initialize(activity, appServices[key])
        }
    }
}
