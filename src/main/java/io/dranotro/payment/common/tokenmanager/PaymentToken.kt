/*
 * A payment token that can describe itself in text for users.
 */
package io.dranotro.payment.common.tokenmanager

interface PaymentToken {
    fun userDescription(): String
}
