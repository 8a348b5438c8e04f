/*
 * Runs a VRPay card checkout for one Android screen and confirms the result with the backend.
 * `launch` asks the backend for checkout preferences, builds `CheckoutSettings` from them and
 * starts the checkout through the activity result launcher. `handleResult` takes the outcome,
 * keeps its resource path and moves `state`. On the next `onResume`, `validatePaymentStatus` asks
 * the backend for the final status and reports through `onSuccess` or `onFailure`. The calls share
 * `state`, `type` and `resourcePath`, so the expected order is `launch`, then `handleResult`, then
 * `onResume`.
 */
package io.dranotro.payment.vrpay

import android.content.Intent

import androidx.activity.result.ActivityResultLauncher

import com.oppwa.mobile.connect.checkout.meta.CheckoutActivityResult
import com.oppwa.mobile.connect.checkout.meta.CheckoutSettings
import com.oppwa.mobile.connect.checkout.meta.CheckoutSkipCVVMode
import com.oppwa.mobile.connect.checkout.meta.CheckoutStorePaymentDetailsMode
import com.oppwa.mobile.connect.provider.Connect
import com.oppwa.mobile.connect.provider.TransactionType
import com.oppwa.mobile.connect.utils.googlepay.CardPaymentMethodJsonBuilder
import com.oppwa.mobile.connect.utils.googlepay.PaymentDataRequestJsonBuilder
import com.oppwa.mobile.connect.utils.googlepay.TransactionInfoJsonBuilder

import io.dranotro.model.payment.VRPayCheckoutPreferences
import io.dranotro.payment.common.Payment
import io.dranotro.payment.common.Type

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONArray

/**
 * `onFailure` receives `Canceled` directly from `handleResult` and `Error` from a status check
 * that throws; `onSuccess` receives an `Intent` only after a withdrawal.
 */
internal class VRPayCheckout(
    private val lifecycleScope: CoroutineScope,
    private val checkoutLauncher: ActivityResultLauncher<CheckoutSettings>,
    private val onSuccess: (Intent?) -> Unit,
    private val onFailure: (Failure) -> Unit
) {
    private var state: TransactionState = TransactionState.NEW
    /**
     * Stored by `launch` and read by `validatePaymentStatus` to choose the status endpoint; a null
     * value takes the generic transaction status call.
     */
    private var type: Type? = null
    /**
     * Set only by a result that is neither canceled nor errored; status calls send an empty string
     * while it is still null.
     */
    private var resourcePath: String? = null

    suspend fun launch(type: Type?) {
        val preferences = create(type)
        // Only the exact value "live" selects LIVE, and any other value selects TEST; an amount is
        // required for every type except `Withdraw` and null, and details are stored whenever a
        // type is given.
        val settings = CheckoutSettings(preferences.CheckoutId, preferences.PaymentBrands, if (preferences.PaymentEnvironment == "live") Connect.ProviderMode.LIVE else Connect.ProviderMode.TEST)
            .setSkipCVVMode(CheckoutSkipCVVMode.FOR_STORED_CARDS)
            .setTotalAmountRequired(type != null && type !is Type.Withdraw)
            .setStorePaymentDetailsMode(if (type != null) CheckoutStorePaymentDetailsMode.ALWAYS else CheckoutStorePaymentDetailsMode.NEVER)
        if (preferences.supportsGooglePay) {
            // Assumes that preferences supporting Google Pay also carry `TotalPrice` and
            // `GooglePay`; the `!!` operators throw if either is null.
            val totalPrice = preferences.TotalPrice!!
            // The card method is limited to the companion's auth methods and networks and uses
            // `EntityId` as the gateway merchant id, with the price marked FINAL.
            settings.setGooglePayPaymentDataRequestJson(
                PaymentDataRequestJsonBuilder()
                    .setAllowedPaymentMethods(
                        JSONArray().put(
                            CardPaymentMethodJsonBuilder()
                                .setAllowedAuthMethods(allowedGooglePayAuthMethods)
                                .setAllowedCardNetworks(allowedGooglePayCardNetworks)
                                .setGatewayMerchantId(preferences.EntityId)
                                .toJson())
                    )
                    .setTransactionInfo(
                        TransactionInfoJsonBuilder()
                            .setCurrencyCode(totalPrice.CurrencyCode)
                            .setTotalPrice(totalPrice.Amount)
                            .setTotalPriceStatus("FINAL")
                            .toJson()
                    )
                    .setMerchantInfo(preferences.GooglePay!!.MerchantName)
                    .toJson()
                    .toString()
            )
        }
        checkoutLauncher.launch(settings)
        // The checkout result arrives later through `handleResult`, so `type` is already set
        // before any status check reads it.
        this.type = type
    }

    fun onResume() {
        when (state) {
            TransactionState.NEW -> { }
            // Reaching PENDING or COMPLETED confirms status with the server once on the next resume,
            // and state returns to NEW so later resumes do not repeat it.
            TransactionState.PENDING, TransactionState.COMPLETED -> {
                state = TransactionState.NEW
                validatePaymentStatus()
            }
        }
    }

    fun handleResult(result: CheckoutActivityResult) {
        when {
            result.isCanceled -> onFailure(Failure.Canceled)
            // An errored checkout is still checked with the server rather than reported as a
            // failure right away.
            result.isErrored -> validatePaymentStatus()
            else -> {
                resourcePath = result.resourcePath
                // Synchronous transactions are done right away; others stay pending until the next resume
                if (result.transaction?.transactionType == TransactionType.SYNC) {
                    state = TransactionState.COMPLETED
                } else if (state != TransactionState.COMPLETED) {
                    state = TransactionState.PENDING
                }
            }
        }
    }

    /**
     * Runs the call on the IO dispatcher and maps each payment type to its own endpoint;
     * `Withdraw` and null both fetch a registration, and null sends a null option id.
     */
    private suspend fun create(type: Type?): VRPayCheckoutPreferences {
        return withContext(Dispatchers.IO) {
            when (type) {
                is Type.Transaction -> {
                    Payment.api.postVRPayPayment(type.paymentId, type.paymentOption.PaymentOptionId, type.amount, type.currencyCode)
                }
                is Type.PreAuth -> {
                    Payment.api.postVRPayPreAuth(type.paymentOption.PaymentOptionId)
                }
                is Type.Preorder -> {
                    Payment.api.postVRPayPreorder(type.paymentOption.PaymentOptionId, type.preorderId)
                }
                is Type.Balance -> {
                    Payment.api.postVRPayBalance(type.paymentOption.PaymentOptionId, type.balanceProviderId, type.amount)
                }
                is Type.Withdraw, null -> {
                    Payment.api.getVRPayRegistration(type?.paymentOption?.PaymentOptionId)
                }
            }
        }
    }

    /**
     * The returned values are discarded, so success means only that no call threw; any exception
     * becomes `Failure.Error` on `lifecycleScope`.
     */
    private fun validatePaymentStatus() {
        lifecycleScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    when (val type = type) {
                        is Type.PreAuth -> {
                            Payment.api.postVRPayPreAuthTransactionStatus(type.paymentOption.PaymentOptionId, resourcePath ?: "")
                        }
                        is Type.Withdraw -> {
                            Payment.api.postVRPayPayout(type.paymentOption.PaymentOptionId, type.balanceProviderId, type.amount, resourcePath ?: "")
                        }
                        else -> {
                            Payment.api.getVRPayTransactionStatus(type?.paymentOption?.PaymentOptionId, resourcePath ?: "")
                        }
                    }
                }
                val type = type
                // For a withdrawal the amount goes to the caller as a `Double` extra; for example,
                // an amount of 25 becomes 25.0.
                val intent = if (type is Type.Withdraw) {
                    Intent().apply { putExtra("io.dranotro.payment.common.WITHDRAW_RESULT", type.amount.toDouble()) }
                } else {
                    null
                }
                onSuccess(intent)
            } catch (error: Exception) {
                onFailure(Failure.Error(error))
            }
        }
    }

    interface Failure {
        data object Canceled : Failure
        data class Error(val error: Throwable) : Failure
        data class VRPay(val message: String?) : Failure
    }

    /**
     * `handleResult` moves NEW to PENDING or COMPLETED, and `onResume` returns either of those to
     * NEW.
     */
    private enum class TransactionState {
        NEW, PENDING, COMPLETED
    }

    companion object {
        /**
         * These getters build a new `JSONArray` on each access, so each checkout gets its own
         * copy.
         */
        private val allowedGooglePayAuthMethods: JSONArray get() = JSONArray(listOf("PAN_ONLY", "CRYPTOGRAM_3DS"))
        private val allowedGooglePayCardNetworks: JSONArray get() = JSONArray(listOf("VISA", "MASTERCARD", "AMEX", "DISCOVER", "JCB"))
    }
}
