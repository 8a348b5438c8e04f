// Stand-in for the OPPWA mobile payment SDK (not served by the package registry here), for runs and tests here.
package com.oppwa.mobile.connect.utils.googlepay

import org.json.JSONArray
import org.json.JSONObject

/**
 * Builds a Google Pay PaymentDataRequest: {"apiVersion":2,"apiVersionMinor":0,
 * "allowedPaymentMethods":[..],"transactionInfo":{..},"merchantInfo":{"merchantName":..}}.
 */
class PaymentDataRequestJsonBuilder {
    private var allowedPaymentMethods = JSONArray()
    private var transactionInfo: JSONObject? = null
    private var merchantName: String? = null

    fun setAllowedPaymentMethods(methods: JSONArray): PaymentDataRequestJsonBuilder = apply { allowedPaymentMethods = methods }

    fun setTransactionInfo(info: JSONObject): PaymentDataRequestJsonBuilder = apply { transactionInfo = info }

    fun setMerchantInfo(merchantName: String?): PaymentDataRequestJsonBuilder = apply { this.merchantName = merchantName }

    fun toJson(): JSONObject {
        val json = JSONObject()
            .put("apiVersion", 2)
            .put("apiVersionMinor", 0)
            .put("allowedPaymentMethods", allowedPaymentMethods)
        transactionInfo?.let { json.put("transactionInfo", it) }
        merchantName?.let { json.put("merchantInfo", JSONObject().put("merchantName", it)) }
        return json
    }
}
