/*
 * Retrofit suspend endpoints that post dummy balance top-ups, payments, payouts,
 * pre-authorisations and preorders. None returns a body, so a caller only learns whether the
 * request succeeded, and every amount is sent as a whole number of cents.
 */
package io.dranotro.payment.common.api

import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface DummyPaymentApi {
    @POST("Payments/DummyBalance")
    suspend fun postDummyBalance(
        @Query("balanceProviderId") id: Long,
        @Query("amountInCents") amountInCents: Long
    )

    @POST("Payments/{paymentId}/Dummy")
    suspend fun postDummyPayment(
        @Path("paymentId") id: String,
        @Query("amountInCents") amountInCents: Long,
        @Query("currencyCode") currencyCode: String
    )

    @POST("Payments/DummyPayout")
    suspend fun postDummyPayout(
        @Query("balanceProviderId") id: Long,
        @Query("amountInCents") amountInCents: Long
    )

    @POST("Payments/DummyPreAuth")
    suspend fun postDummyPreAuth(@Query("paymentOptionId") id: Long)

    /**
     * Uses the same Payments/Preorder path as TextPaymentApi.postTextPreorder, but sends no
     * paymentOptionId.
     */
    @POST("Payments/Preorder")
    suspend fun postDummyPreorder(@Query("preorderId") id: Long)
}
