package io.dranotro.api

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Logs each call through [logger], except the requests marked with the "No-Log" header, which is
 * only a marker for this interceptor and is removed before the request is sent.
 */
class NoLogAwareInterceptor(private val logger: Interceptor) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        return if (request.header("No-Log") != null) {
            chain.proceed(request.newBuilder().removeHeader("No-Log").build())
        } else {
            logger.intercept(chain)
        }
    }
}
