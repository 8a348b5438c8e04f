/*
 * Retrofit endpoints for VRPay. The balance, payment, pre-auth, preorder and registration-lookup
 * calls return VRPayCheckoutPreferences. The transaction-status, pre-auth status and payout calls
 * instead send a resourcePath string and return nothing. Saved registrations can be listed, and
 * each is deleted by its entityId and tokenId pair. Amounts are whole cents, and option and
 * balance-provider ids are Long query values.
 */
package io.dranotro.payment.common.api

import io.dranotro.model.payment.VRPayCheckoutPreferences
import io.dranotro.model.payment.VRPayRegistration
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface VRPayPaymentApi {
    @DELETE("Payments/VRPayRegistration")
    suspend fun deleteVRPayRegistration(
        @Query("entityId") entityId: String,
        @Query("tokenId") tokenId: String
    )

    @GET("Payments/VRPayRegistration")
    suspend fun getVRPayRegistration(@Query("paymentOptionId") id: Long?): VRPayCheckoutPreferences

    @GET("Payments/VRPayRegistrations")
    suspend fun getVRPayRegistrations(): List<VRPayRegistration>

    @GET("Payments/VRPayTransactionStatus")
    suspend fun getVRPayTransactionStatus(
        @Query("paymentOptionId") id: Long?,
        @Query("resourcePath") resourcePath: String
    )

    @POST("Payments/VRPayBalance")
    suspend fun postVRPayBalance(
        @Query("paymentOptionId") id: Long,
        @Query("balanceProviderId") accountId: Long,
        @Query("amountInCents") amountInCents: Long
    ): VRPayCheckoutPreferences

    /**
     * The payment id is a String placed in the URL path, while the option id travels as a query
     * value.
     */
    @POST("Payments/{paymentId}/VRPay")
    suspend fun postVRPayPayment(
        @Path("paymentId") id: String,
        @Query("paymentOptionId") paymentOptionId: Long,
        @Query("amountInCents") amountInCents: Long,
        @Query("currencyCode") currencyCode: String
    ): VRPayCheckoutPreferences

    /**
     * Unlike postVRPayBalance, the payout call returns no checkout preferences and also needs a
     * resourcePath.
     */
    @POST("Payments/VRPayPayout")
    suspend fun postVRPayPayout(
        @Query("paymentOptionId") id: Long,
        @Query("balanceProviderId") accountId: Long,
        @Query("amountInCents") amountInCents: Long,
        @Query("resourcePath") resourcePath: String
    )

    @POST("Payments/VRPayPreAuth")
    suspend fun postVRPayPreAuth(
        @Query("paymentOptionId") id: Long
    ): VRPayCheckoutPreferences

    @POST("Payments/VRPayPreAuthTransactionStatus")
    suspend fun postVRPayPreAuthTransactionStatus(
        @Query("paymentOptionId") id: Long?,
        @Query("resourcePath") resourcePath: String
    )

    @POST("Payments/VRPayPreorder")
    suspend fun postVRPayPreorder(
        @Query("paymentOptionId") id: Long,
        @Query("preorderId") preorderId: Long
    ): VRPayCheckoutPreferences
}
