/*
 * Wraps a VRPay registration as a payment token and builds its user-facing label from brand,
 * masked last digits and holder.
 */
package io.dranotro.payment.vrpay

import io.dranotro.model.payment.VRPayRegistration
import io.dranotro.payment.common.tokenmanager.PaymentToken

data class VRPayToken(
    val raw: VRPayRegistration
) : PaymentToken {
    override fun userDescription(): String {
        val sb = StringBuilder()
        sb.append(raw.PaymentBrand)
        raw.LastDigits?.let { sb.append(" – ···· ").append(it) }
        raw.Holder?.let { sb.append(" – ").append(it) }
        return sb.toString()
    }
}
