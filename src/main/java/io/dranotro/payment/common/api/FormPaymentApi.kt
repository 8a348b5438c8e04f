/*
 * Form payments take two calls: getFormFields fetches the FormField array for a payment option,
 * and postFormPreorder sends a FormField array back as the request body, along with the preorder
 * and option ids.
 */
package io.dranotro.payment.common.api

import io.dranotro.model.payment.FormField
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface FormPaymentApi {
    @GET("Payments/FormFields")
    suspend fun getFormFields(@Query("paymentOptionId") id: Long): Array<FormField>

    @POST("Payments/FormPreorder")
    suspend fun postFormPreorder(
        @Query("preorderId") preorderId: Long,
        @Query("paymentOptionId") paymentOptionId: Long,
        @Body formFields: Array<FormField>
    ): Array<Long>
}
