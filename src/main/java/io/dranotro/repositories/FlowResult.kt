package io.dranotro.repositories

/**
 * Fail may carry no error, so consumers must handle a null cause.
 */
sealed class FlowResult<T> {
    class Loading<T> : FlowResult<T>()
    data class Success<T>(val content: T) : FlowResult<T>()
    data class Fail<T>(val error: Throwable? = null) : FlowResult<T>()

    /** Runs action with the content of a Success; returns this result, so calls can be chained. */
    inline fun onSuccess(action: (T) -> Unit) = apply { if (this is Success) action(content) }

    /** Runs action with the error of a Fail; returns this result, so calls can be chained. */
    inline fun onFailure(action: (Throwable?) -> Unit) = apply { if (this is Fail) action(error) }
}
