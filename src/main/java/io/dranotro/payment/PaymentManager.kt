/*
 * Lets a fragment choose one of the given payment options and hand a payment to that option's
 * provider, reporting the outcome through the constructor callbacks. displaySelection stores an
 * option and provider pair, picked either automatically or from a single-choice dialog, and then
 * calls onSelection. After that the caller starts a Preorder, Balance or PreAuth payment, and each
 * of these does nothing while no pair is stored. The host must forward activity results to
 * onActivityResult, which maps the result code to success, missing method, failure, cancel or a
 * fresh selection.
 */
package io.dranotro.payment

import io.dranotro.model.menu.amount
import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.dranotro.android.R
import io.dranotro.firebase.ConsumerProfileManager
import io.dranotro.model.menu.LocalizablePrice
import io.dranotro.model.payment.PaymentOption
import io.dranotro.model.profile.ConsumerProfiles
import io.dranotro.payment.common.Payment
import io.dranotro.payment.common.PaymentMeta
import io.dranotro.payment.common.Price
import io.dranotro.payment.common.Provider
import io.dranotro.payment.common.Type
import kotlinx.coroutines.launch

class PaymentManager(
	private val fragment: Fragment,
	private val consumerProfileManager: ConsumerProfileManager,
	private val paymentOptions: List<PaymentOption>?,
	private val onSelection: (PaymentManager) -> Unit,
	private val onSuccess: () -> Unit,
	private val onFailure: (() -> Unit)? = null,
	private val onCancel: () -> Unit,
	private val onMissingPaymentMethod: (() -> Unit)? = null,
	private val defaultToOnly: Boolean = paymentOptions.isSingleRabobank(),
	private val transactionType: BalanceTransactionType = BalanceTransactionType.Purchase,
	internal val expectedPrice: LocalizablePrice? = null
) {
	/**
	 * Built once at construction, and a null option list counts as empty, so isFunctional is then
	 * false and displaySelection goes straight to onMissingPaymentMethod.
	 */
	private val enhancedPaymentOptions = Payment.enhance(paymentOptions ?: emptyList())

	private var paymentOption: Pair<PaymentOption, Provider>? = null
	val selectedPaymentOption: Pair<PaymentOption, Provider>? get() = paymentOption

	val isFunctional = enhancedPaymentOptions.isNotEmpty()

	companion object {
		// True only for a non-null list with exactly one element whose Type is 17. A list of two
		// options makes singleOrNull return null, so the result is false.
		private fun Iterable<PaymentOption>?.isSingleRabobank(): Boolean = this?.singleOrNull()?.let { option -> option.Type == 17 } == true

		enum class BalanceTransactionType {
			Purchase,
			Payout
		}
	}

	fun displaySelection() {
		// If onMissingPaymentMethod is null, execution continues and the dialog is shown with no
		// items.
		if (enhancedPaymentOptions.isEmpty()) onMissingPaymentMethod?.let { it(); return }
		// The also block assigns paymentOption even when singleOrNull returns null, so with two or
		// more options any earlier choice is cleared before the dialog opens.
		if (defaultToOnly && enhancedPaymentOptions.singleOrNull().also { paymentOption = it } != null) return onSelection(this@PaymentManager)

		AlertDialog.Builder(fragment.requireContext())
			.setTitle(when (transactionType) {
				BalanceTransactionType.Purchase -> R.string.payment_purchase
				BalanceTransactionType.Payout -> R.string.payment_withdraw
			})
			.setSingleChoiceItems(
				PaymentProviderAdapter(fragment.requireContext(), enhancedPaymentOptions), -1) { di, i ->
					di.dismiss()
					val pair = enhancedPaymentOptions[i]
					// Runs in the fragment's lifecycleScope, so the work is cancelled if the
					// fragment is destroyed. A true result from interceptSelection cancels instead
					// of storing the pair, and expectedPrice, when set, is passed on as its amount
					// and currency.
					fragment.lifecycleScope.launch {
						val (_, provider) = pair
						if (provider.interceptSelection(fragment.requireActivity(), expectedPrice?.let { Price(it.amount, it.CurrencyCode) })) {
							cancelSelection()
						} else {
							paymentOption = pair
							onSelection(this@PaymentManager)
						}
					}
				}
			.setNegativeButton(R.string.cancel) { _, _ -> cancelSelection() }
			.setCancelable(false)
			.show()
	}

	/**
	 * Clearing the stored pair makes later startPayment and startPreAuth calls do nothing until a
	 * new selection is made.
	 */
	internal fun cancelSelection() {
		paymentOption = null
		return onCancel()
	}

	/**
	 * Only the Preorder type carries meta, and meta reads the current balance at the moment of
	 * this call.
	 */
	fun startPayment(balanceId: Long, preorderId: Long, price: LocalizablePrice) { paymentOption?.let { (paymentOption, provider) ->
		provider.startPayment(fragment, Type.Preorder(
			paymentOption,
			balanceId,
			preorderId,
			price.amount,
			price.CurrencyCode,
			meta
		))
	} }

	fun startPayment(balanceId: Long, price: LocalizablePrice) { paymentOption?.let { (paymentOption, provider) ->
		provider.startPayment(fragment, Type.Balance(
			paymentOption,
			balanceId,
			price.amount,
			price.CurrencyCode
		))
	} }

	fun startPreAuth() { paymentOption?.let { (paymentOption, provider) ->
		provider.startPayment(fragment, Type.PreAuth(
			paymentOption
		))
	} }

	/**
	 * Only resultCode decides the outcome. For example, RESULT_CANCELED with no onFailure and two
	 * options reopens the dialog.
	 */
	fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
		when (resultCode) {
			Activity.RESULT_OK -> onSuccess()
			// invoke returns Unit, which is never null, so onCancel runs only when no
			// onMissingPaymentMethod callback was supplied.
			Activity.RESULT_FIRST_USER -> onMissingPaymentMethod?.invoke() ?: onCancel()
			else -> onFailure?.invoke() ?: if (paymentOptions.isSingleRabobank()) {
				onCancel()
			} else {
				displaySelection()
			}
		}
	}

	/**
	 * A getter, so the balance is read from the current profile each time meta is used, not stored
	 * once.
	 */
	private val meta get() = PaymentMeta(balanceInCents = ConsumerProfiles.getBalance(consumerProfileManager.current.value).let { it.amount })
}
