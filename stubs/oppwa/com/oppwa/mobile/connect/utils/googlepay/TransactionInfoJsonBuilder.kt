// Stand-in for the OPPWA mobile payment SDK (not served by the package registry here), for runs and tests here.
package com.oppwa.mobile.connect.utils.googlepay

import org.json.JSONObject

/** Builds Google Pay transactionInfo: {"currencyCode":..,"totalPrice":..,"totalPriceStatus":..}. */
class TransactionInfoJsonBuilder {
    private var currencyCode: String? = null
    private var totalPrice: String? = null
    private var totalPriceStatus: String = "FINAL"

    fun setCurrencyCode(code: String?): TransactionInfoJsonBuilder = apply { currencyCode = code }

    fun setTotalPrice(price: String?): TransactionInfoJsonBuilder = apply { totalPrice = price }

    fun setTotalPriceStatus(status: String): TransactionInfoJsonBuilder = apply { totalPriceStatus = status }

    fun toJson(): JSONObject {
        val json = JSONObject()
        currencyCode?.let { json.put("currencyCode", it) }
        totalPrice?.let { json.put("totalPrice", it) }
        return json.put("totalPriceStatus", totalPriceStatus)
    }
}
