/*
 * Amount paired with a currency code that only this class can read.
 */
package io.dranotro.payment.common

data class Price(
    val amount: Long,
    private val currencyCode: String
)
