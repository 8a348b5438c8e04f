// Stand-in for the OPPWA mobile payment SDK (not served by the package registry here), for runs and tests here.
package com.oppwa.mobile.connect.utils.googlepay

import org.json.JSONArray
import org.json.JSONObject

/**
 * Builds a Google Pay CARD payment method:
 * {"type":"CARD","parameters":{"allowedAuthMethods":[..],"allowedCardNetworks":[..]},
 *  "tokenizationSpecification":{"type":"PAYMENT_GATEWAY","parameters":{"gateway":..,"gatewayMerchantId":..}}}
 */
class CardPaymentMethodJsonBuilder {
    private var allowedAuthMethods = JSONArray()
    private var allowedCardNetworks = JSONArray()
    private var gatewayMerchantId: String? = null

    fun setAllowedAuthMethods(methods: JSONArray): CardPaymentMethodJsonBuilder = apply { allowedAuthMethods = methods }

    fun setAllowedCardNetworks(networks: JSONArray): CardPaymentMethodJsonBuilder = apply { allowedCardNetworks = networks }

    fun setGatewayMerchantId(id: String?): CardPaymentMethodJsonBuilder = apply { gatewayMerchantId = id }

    fun toJson(): JSONObject {
        val tokenizationParameters = JSONObject().put("gateway", GATEWAY)
        gatewayMerchantId?.let { tokenizationParameters.put("gatewayMerchantId", it) }
        return JSONObject()
            .put("type", "CARD")
            .put("parameters", JSONObject()
                .put("allowedAuthMethods", allowedAuthMethods)
                .put("allowedCardNetworks", allowedCardNetworks))
            .put("tokenizationSpecification", JSONObject()
                .put("type", "PAYMENT_GATEWAY")
                .put("parameters", tokenizationParameters))
    }

    private companion object {
        const val GATEWAY = "aciworldwide"
    }
}
