package io.dranotro.payment.common.api

import retrofit2.http.POST
import retrofit2.http.Query

interface WalletPaymentApi {
    /**
     * Wallet preorders use their own DranotroWalletPreorder path rather than Payments/Preorder.
     */
    @POST("Payments/DranotroWalletPreorder")
    suspend fun postWalletPreorder(
        @Query("preorderId") id: Long,
        @Query("paymentOptionId") paymentId: Long
    )
}
