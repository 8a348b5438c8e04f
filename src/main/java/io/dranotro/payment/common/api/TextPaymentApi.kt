/*
 * Posts a preorder and its payment option to the Payments/Preorder endpoint, with no response
 * body.
 */
package io.dranotro.payment.common.api

import retrofit2.http.POST
import retrofit2.http.Query

interface TextPaymentApi {
    @POST("Payments/Preorder")
    suspend fun postTextPreorder(
        @Query("preorderId") id: Long,
        @Query("paymentOptionId") paymentId: Long
    )
}
