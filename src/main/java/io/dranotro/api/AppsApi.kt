/*
 * Declares the Retrofit endpoints of the app backend. Each method names its HTTP verb and a path
 * relative to the client's base URL, and binds its arguments by annotation as query, path, header,
 * multipart or body values. Methods returning Call are executed by the caller, for example through
 * the unwrap extensions in Calls, which turn error bodies into exceptions and can map a 304 to
 * null. Suspend methods returning Response leave the status check to the caller, while the two
 * returning Me throw on a non-2xx status. Inheriting PaymentApi lets one Retrofit proxy serve the
 * payment endpoints too.
 */
package io.dranotro.api

import com.dranotro.android.utils.backend.content.AccountProperty
import com.dranotro.android.utils.backend.content.Answer
import com.dranotro.android.utils.backend.content.AnswerResponse
import com.dranotro.android.utils.backend.content.BarcodeScan
import com.dranotro.android.utils.backend.content.Me
import com.dranotro.android.utils.backend.content.MenuStub
import com.dranotro.android.utils.backend.content.NewsItem
import com.dranotro.android.utils.backend.content.DranotroScan
import com.dranotro.android.utils.backend.content.Question
import com.dranotro.android.utils.backend.content.ReservationRequest
import com.dranotro.android.utils.backend.content.ReservationResponse
import com.dranotro.android.utils.backend.content.ReservationSettings
import com.dranotro.android.utils.backend.content.Scans
import com.dranotro.android.utils.backend.content.Survey
import com.dranotro.android.utils.backend.content.Tag
import com.dranotro.android.utils.backend.content.Volatiles
import com.dranotro.android.utils.backend.retrofit.Raw
import io.dranotro.menu.preorder.model.FirestoreBasketRequest
import io.dranotro.model.master.Master
import io.dranotro.model.menu.EpaperProduct
import io.dranotro.model.menu.preorder.PreorderProductStub
import io.dranotro.model.menu.preorder.TableMetadata
import io.dranotro.model.menu.preorder.TablePreorder
import io.dranotro.model.payment.PaymentOption
import io.dranotro.model.profile.BalanceProvider
import io.dranotro.model.profile.FirebaseCustomToken
import io.dranotro.model.profile.LinkCard
import io.dranotro.model.profile.Login
import io.dranotro.model.profile.MeRequest
import io.dranotro.model.profile.NewIdentity
import io.dranotro.model.profile.NewPoints
import io.dranotro.model.recipebook.RecipeBook
import io.dranotro.model.recipebook.RecipeDetails
import io.dranotro.model.scanner.ResolvedQrCode
import io.dranotro.model.store.gmaps.Directions
import io.dranotro.model.transaction.ExistingIds
import io.dranotro.model.transaction.GetVickiTriggerResponse
import io.dranotro.model.transaction.ScanDetails
import io.dranotro.payment.common.PaymentApi
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import java.time.LocalDate

interface AppsApi : PaymentApi {
    /**
     * The Authorization value is sent exactly as passed, so the caller must supply the complete
     * header value, including any scheme prefix.
     */
    @GET("Login")
    fun getLogin(@Header("Authorization") authorization: String): Call<Login>

    /**
     * Retrofit leaves out a header whose value is null, so passing null sends the request without
     * an Authorization header from this parameter.
     */
    @POST("Me/NewAnswers")
    fun postNewAnswers(@Body answerResponse: AnswerResponse, @Header("Authorization") authorization: String?): Call<Void>

    /**
     * The new password is sent as a query parameter of a GET request, so it is part of the request
     * URL.
     */
    @GET("Me/ChangePassword")
    fun getChangePassword(@Query("newPwd") newPwd: String): Call<Void>

    /**
     * The body is a plain String handed to whichever converter the Retrofit instance picks for
     * String, so its form on the wire depends on that setup.
     */
    @POST("Me/NoBasketRedemption")
    fun postNoBasketRedemption(@Query("loyaltySchemeId") loyaltySchemeId: Long, @Query("couponId") couponId: Long, @Body body: String): Call<Void>

    @GET("Me/ResetPassword")
    fun getResetPassword(@Query("uname") uname: String): Call<Void>

    @POST("Me/NewBarcodeS")
    fun postNewBarcodeScan(@Body body: String, @Header("Authorization") authorization: String?): Call<BarcodeScan>

    @POST("v5/NewLogin")
    fun postNewLogin(@Query("uname") uname: String, @Query("pwd") pwd: String, @Query("referrer") referrer: String?, @Body values: Map<String, @JvmSuppressWildcards List<String>>): Call<Login>

    @POST("v5/NewGoogleLogin")
    fun postNewGoogleLogin(@Query("token") token: String, @Query("referrer") referrer: String?, @Body values: Map<String, @JvmSuppressWildcards List<String>>): Call<Login>

    @POST("v5/NewOidcLogin")
    fun postNewOidcLogin(@Query("idToken") idToken: String, @Query("referrer") referrer: String?): Call<Login>

    @POST("v5/CheckGoogleLogin")
    fun postCheckGoogleLogin(@Query("token") token: String): Call<Login>

    @POST("AccountProperties/Values")
    fun postAccountPropertiesValues(@Body values: Map<String, @JvmSuppressWildcards List<String>>): Call<Array<NewPoints>>

    /**
     * The fixed fcm=true query is part of the path itself; the push token travels as the String
     * body, and the reply is read as a Long.
     */
    @POST("Me/PushToken?fcm=true")
    fun postPushToken(@Body body: String, @Header("Authorization") authorization: String?): Call<Long>

    @GET("Me/NewCallbackRequest")
    fun getNewCallbackRequest(@Query("barcodeSubmissionId") barcodeSubmissionId: Long, @Query("email") email: String, @Query("phone") phone: String, @Header("Authorization") authorization: String?): Call<Void>

    @GET("AppTags")
    fun getAppTags(): Call<@JvmSuppressWildcards List<Tag>>

    /**
     * since is sent as a number; paired with Call.unwrap(true), a 304 network response yields null
     * instead of a Master.
     */
    @GET("v2/Master")
    fun getMaster(@Query("since") since: Long): Call<Master>

    @GET("NewIdentity")
    fun getNewIdentity(): Call<NewIdentity>

    @GET("Surveys/QualityManagement")
    fun getQualityManagement(): Call<@JvmSuppressWildcards Array<Survey>>

    @GET("Surveys")
    fun getSurveys(@Query("tag") tag: String): Call<@JvmSuppressWildcards Array<Survey>>

    @GET("Surveys/{surveyId}")
    fun getSurvey(@Path("surveyId") surveyId: Long): Call<Survey>

    @GET("Stores/{storeId}/Surveys")
    fun getStoresSurveys(@Path("storeId") storeId: Long): Call<@JvmSuppressWildcards Array<Survey>>

    @GET("v2/BonusLevels/{bonusLevelId}/Products")
    fun getBonusLevelProducts(@Path("bonusLevelId") bonusLevelId: Long): Call<Array<String>>

    @GET("v2/Coupons/{couponId}/Products")
    fun getCouponProducts(@Path("couponId") couponId: Long): Call<Array<String>>

    /**
     * The page size is fixed at five by the path; each null id is dropped from the query string,
     * so any subset of the three ids can be sent.
     */
    @GET("News/Feed?take=5")
    fun getNewsFeed(@Query("newestId") newestId: Long?, @Query("eldestId") eldestId: Long?, @Query("customId") customId: Long?): Call<@JvmSuppressWildcards Array<NewsItem>>

    @GET("News/{newsId}")
    fun getNews(@Path("newsId") newsId: Long, @Query("customId") customId: Long?): Call<NewsItem>

    @GET("Stores/{storeId}/News?take=5")
    fun getStoresNews(@Path("storeId") storeId: Long, @Query("eldestId") eldestId: Long?, @Query("customId") customId: Long?): Call<@JvmSuppressWildcards List<NewsItem>>

    @GET("v2/BalanceTransactions")
    fun getBalanceTransactions(@Query("id") id: Long): Call<DranotroScan>

    @GET("Recipes")
    fun getRecipes(): Call<RecipeBook>

    @GET("Recipes/{recipeId}")
    fun getRecipe(@Path("recipeId") recipeId: Long): Call<RecipeDetails>

    @POST("Recipes/{recipeId}/SendPdf")
    fun postSendRecipe(@Path("recipeId") recipeId: Long, @Query("email") email: String): Call<Void>

    /**
     * As a suspend function returning Response, a non-2xx status does not throw here; callers
     * check it themselves, for example through Response.unwrap.
     */
    @POST("Me/NewProductRating")
    suspend fun postNewProductRating(@Query("guid") guid: String, @Query("storeId") storeId: Long, @Body answer: Answer): Response<Unit>

    @POST("Surveys/NewScan")
    fun postNewSurveyScan(@Body body: String): Call<Survey>

    @GET("FirebaseCustomToken")
    fun getFirebaseCustomToken(): Call<FirebaseCustomToken>

    @GET("GMaps/Directions")
    fun getDirections(@Query("origin") origin: String, @Query("destination") destination: String): Call<Directions>

    @GET("v2/Me")
    fun getMe(): Call<Me>

    @POST("v2/Me")
    fun postMe(@Body meRequest: MeRequest): Call<Me>

    @Multipart
    @POST("v2/UserProfileImage")
    fun postProfileImage(@Part image: MultipartBody.Part): Call<String>

    @DELETE("v2/UserProfileImage")
    fun deleteProfileImage(): Call<Void>

    @POST("v2/SendReceipt")
    fun postSendReceipt(@Query("barcodeSubmissionId") barcodeSubmissionId: Long, @Query("email") email: String): Call<Void>

    @GET("v2/ScanDetails")
    fun getScanDetails(@Query("barcodeSubmissionId") barcodeSubmissionId: Long): Call<ScanDetails>

    /**
     * Despite the get prefix this is a POST: the known ids go in the body, and the result is an
     * array of scans.
     */
    @POST("Transactions/Delta")
    fun getTransactionsDelta(@Body existingIds: ExistingIds): Call<Array<DranotroScan>>

    /**
     * This overload uses the same path as the one below; with barcodeSubmissionId the reply is
     * read as one BarcodeScan, and without it as Scans.
     */
    @GET("v2/Scans")
    fun getScans(@Query("barcodeSubmissionId") barcodeSubmissionId: Long): Call<BarcodeScan>

    @GET("v2/Scans")
    fun getScans(): Call<Scans>

    @GET("v2/Me/Volatiles")
    fun getVolatiles(): Call<Volatiles>

    @POST("Payments/{paymentId}/Start")
    fun postStartPayment(@Path("paymentId") paymentId: String): Call<Void>

    @POST("Payments/{paymentId}/Cancellation")
    fun postPaymentCancellation(@Path("paymentId") paymentId: String, @Header("Authorization") authorization: String?): Call<Void>

    @POST("Payments/{paymentId}/Failure")
    fun postPaymentFailure(@Path("paymentId") paymentId: String, @Query("providerId") providerId: Long): Call<Void>

    @GET("AccountProperties/Config")
    fun getAccountPropertiesConfig(): Call<Array<AccountProperty>>

    @GET("AccountProperties/Values")
    fun getAccountPropertiesValues(): Call<Map<String, @JvmSuppressWildcards List<String>>>

    @POST("Coupons/{couponId}/Activate")
    fun postCouponsActivate(@Path("couponId") couponId: Long, @Query("customId") customId: Long?): Call<Void>

    @POST("Coupons/{couponId}/Deactivate")
    fun postCouponsDeactivate(@Path("couponId") couponId: Long, @Query("customId") customId: Long?): Call<Void>

    @POST("Club/BuyItem")
    fun postClubBuyItem(@Query("couponId") couponId: Long): Call<Void>

    /**
     * guid, filename and the nullable ids go in the query string, and each null id is omitted; the
     * image part is sent as built, like the one in postProfileImage.
     */
    @Multipart
    @POST("Surveys/Image")
    fun postSurveyImage(@Query("guid") guid: String, @Query("questionId") questionId: Long?, @Query("productId") productId: Long?, @Query("filename") filename: String, @Part image: MultipartBody.Part, @Header("Authorization") authorization: String?): Call<Void>

    @DELETE("Surveys/Image")
    fun deleteSurveyImage(@Query("guid") guid: String, @Query("questionId") questionId: Long?, @Query("productId") productId: Long?, @Query("filename") filename: String, @Header("Authorization") authorization: String?): Call<Void>

    @Headers("No-Log: true")
    @Multipart
    @POST("v2/UploadLog")
    fun postUploadLog(@Raw @Part("User-Contact") userContact: String?, @Raw @Part("User-Comment") userComment: String?, @Raw @Part("Device-Info") deviceInfo: String?, @Part log: MultipartBody.Part): Call<Void>

    @PUT("Preorders/{preorderId}")
    suspend fun putPreorders(@Path("preorderId") preorderId: Long, @Body quantities: Map<Long, Int>): Response<Unit>

    /**
     * This endpoint sends a list of PreorderProductStub to the v2 path, whereas putPreorders above
     * sends a map of Long to Int.
     */
    @PUT("Preorders/{preorderId}/v2")
    suspend fun putPreordersV2(@Path("preorderId") preorderId: Long, @Body products: @JvmSuppressWildcards List<PreorderProductStub>): Response<Unit>

    @DELETE("Preorders/{preorderId}")
    suspend fun deletePreorders(@Path("preorderId") preorderId: Long): Response<Unit>

    @Multipart
    @POST("Menus/{menuId}/Photo")
    suspend fun postMenuPhoto(@Path("menuId") menuId: Long, @Query("productId") productId: Long, @Query("cover") cover: Boolean, @Part photo: MultipartBody.Part): Response<Unit>

    /**
     * coverUrl defaults to null, which drops it from the query string, so a call without it sends
     * only productId.
     */
    @DELETE("Menus/{menuId}/Photo")
    suspend fun deleteMenuPhoto(@Path("menuId") menuId: Long, @Query("productId") productId: Long, @Query("coverUrl") coverUrl: String? = null): Response<Unit>

    @POST("Me/FavoriteProduct")
    suspend fun postFavoriteProduct(@Query("storeId") storeId: Long, @Query("productId") productId: Long): Response<Unit>

    @DELETE("Me/FavoriteProduct")
    suspend fun deleteFavoriteProduct(@Query("storeId") storeId: Long, @Query("productId") productId: Long): Response<Unit>

    @KotlinXSerializable
    @POST("Me/ResolveQrCode")
    fun postResolveQrCode(@Body body: String): Call<ResolvedQrCode>

    @GET("Balance/ChargeOptions")
    fun getBalanceChargeOptions(): Call<@JvmSuppressWildcards List<BalanceProvider>>

    @POST("v2/Stores/{storeId}/Reservation")
    fun postStoresReservation(@Path("storeId") storeId: Long, @Query("sendSms") sendSms: Boolean, @Body request: ReservationRequest): Call<ReservationResponse>

    /**
     * Unless a registered string converter handles LocalDate, Retrofit writes the date with
     * toString, which gives the ISO year-month-day form.
     */
    @GET("v2/Stores/{storeId}/Reservation")
    fun getStoresReservation(@Path("storeId") storeId: Long, @Query("date") date: LocalDate): Call<ReservationSettings>

    @GET("Stores/{storeId}/PaymentOptions")
    suspend fun getStorePaymentOptions(@Path("storeId") storeId: Long): Response<List<@JvmSuppressWildcards PaymentOption>>

    @GET("Menus")
    fun getMenus(@Query("includeCategories") includeCategories: Boolean): Call<Array<MenuStub>>

    @GET("Menus/{menuId}/Preorder/Survey")
    fun getMenuPreorderSurvey(@Path("menuId") menuId: Long): Call<Array<Question>>

    /**
     * There are two overloads of getTableInfo: this one finds the table by storeId and
     * thirdPartyId in the query, and the next one by externalId in the path; both return
     * TableMetadata.
     */
    @GET("Tables")
    suspend fun getTableInfo(@Query("storeId") storeId: Long, @Query("thirdPartyId") thirdPartyId: String): Response<TableMetadata>

    @GET("Tables/{externalId}")
    suspend fun getTableInfo(@Path("externalId") externalId: String): Response<TableMetadata>

    @GET("Tables/{externalId}/Preorder")
    suspend fun getTablePreorder(@Path("externalId") externalId: String): Response<TablePreorder>

    /**
     * Path values are bound by name, so the parameter order here need not match their order in the
     * URL.
     */
    @POST("Tables/{externalId}/Preorder/{preorderId}/CheckIn")
    suspend fun postTableCheckIn(@Path("preorderId") preorderId: Long, @Path("externalId") externalId: String): Response<Void>

    @POST("Preorders/{preorderId}/Questionnaire")
    suspend fun postPreorderQuestionnaire(@Path("preorderId") preorderId: Long, @Body answers: @JvmSuppressWildcards List<Answer>): Response<Unit>

    @GET("Menus/ResolveEpaperId")
    suspend fun resolveEpaperId(@Query("id") id: String): Response<EpaperProduct>

    @POST("GetVicki/Trigger")
    suspend fun postGetVickiTrigger(@Body body: String): Response<GetVickiTriggerResponse>

    /**
     * The username parameter fills uname, and the parameter named login fills pwd.
     */
    @POST("Me/Anonymize")
    suspend fun postAnonymize(@Query("uname") username: String, @Query("pwd") login: String): Response<Unit>

    @GET("Menus/Basket/Evaluate")
    suspend fun getBasketEvaluate(@Query("basketDocumentId") basketDocumentId: String): Response<Unit>

    @POST("Menus/Basket/Preorder")
    suspend fun postBasketPreorder(@Body request: FirestoreBasketRequest): Response<Unit>

    /**
     * Returning Me rather than Response makes Retrofit throw an HttpException on a non-2xx status,
     * so callers have to catch failures.
     */
    @POST("Me/LinkCard")
    suspend fun postLinkCard(@Body linkCard: LinkCard): Me

    @POST("Me/ConfirmMail")
    suspend fun postConfirmMail(): Me
}
