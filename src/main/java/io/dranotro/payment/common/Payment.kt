/*
 * Process-wide registry that holds the PaymentApi and the set of registered Providers, and pairs
 * payment options with a provider of matching type.
 */
package io.dranotro.payment.common

import io.dranotro.model.payment.PaymentOption

/**
 * Core managing construct
 *
 */
object Payment {

    private var _api: PaymentApi? = null
    private val cache = mutableSetOf<Provider>()

    /**
     * Must be set before it is first read, since the getter throws when nothing is set.
     */
    var api: PaymentApi
        get() = _api!!
        set(value) {
            _api = value
        }

    fun setAppService(type: Int, appService: Any) {
        cache.filter { it.type == type }
            .forEach { it.setAppService(appService) }
    }

    fun registerProvider(provider: Provider) {
        cache.add(provider)
    }

    fun getProvider(): Set<Provider> {
        return cache.toSet()
    }

    @JvmStatic
    fun enhance(options: List<PaymentOption>): List<Pair<PaymentOption, Provider>> {
        // Options that have no provider of the same type are dropped.
        return options.mapNotNull { option ->
            cache.firstOrNull { it.type == option.Type }?.let {
                option to it
            }
        }
    }
}
