package io.dranotro.repositories

/**
 * Fail may carry no error, so consumers must handle a null cause.
 */
sealed class FlowResult<T> {
    class Loading<T> : FlowResult<T>()
    data class Success<T>(val content: T) : FlowResult<T>()
    data class Fail<T>(val error: Throwable? = null) : FlowResult<T>()
}
