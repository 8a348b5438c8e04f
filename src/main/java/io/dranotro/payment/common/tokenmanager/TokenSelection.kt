package io.dranotro.payment.common.tokenmanager

/**
 * What the user picked in the token list of TokenManager.
 */
sealed class TokenSelection<out T : PaymentToken> {
    /** An existing token was picked. */
    data class Use<out T : PaymentToken>(val Token: T) : TokenSelection<T>()

    /** A new token is to be created. */
    object Create : TokenSelection<Nothing>()

    /** The list was closed without a pick. */
    object None : TokenSelection<Nothing>()
}
