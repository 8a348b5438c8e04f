/*
 * Registers a wallet payment option with the Payment registry when this content provider is
 * created, and checks the wallet balance before that option is accepted. The shared walletService
 * is set through setAppService and read by interceptSelection, so setAppService has to run first.
 * interceptSelection shows a dialog when the balance is null or lower than the price, suspends
 * until that dialog is dismissed and then returns true; otherwise it returns false without showing
 * anything.
 */
package io.dranotro.payment.wallet

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import io.dranotro.appservices.WalletService
import io.dranotro.common.NoOpContentProvider
import io.dranotro.payment.common.Payment
import io.dranotro.payment.common.Price
import io.dranotro.payment.common.Provider
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class WalletProvider : NoOpContentProvider() {
    companion object {
        /**
         * Held in the companion so it is shared by every instance; reading it before setAppService
         * assigns it throws UninitializedPropertyAccessException.
         */
        internal lateinit var walletService: WalletService
    }

    override fun onCreate(): Boolean {
        Payment.registerProvider(object : Provider(9, WalletActivity::class.java) {
            override fun setAppService(appServices: Any) {
                // The cast throws ClassCastException if the registry passes anything other than a
                // WalletService.
                walletService = appServices as WalletService
            }

            override suspend fun interceptSelection(activity: FragmentActivity, price: Price?): Boolean {
                val balance = walletService.getBalance(activity)
                if (balance == null) {
                    return suspendCoroutine { cont ->
                        AlertDialog.Builder(activity)
                            .setTitle(R.string.payment_balance_need_card)
                            .setMessage(R.string.payment_balance_need_card_explanation)
                            .setPositiveButton(R.string.card_link) { _, _ ->
                                activity.lifecycleScope.launch {
                                    walletService.showScansFragment(activity, activity)
                                }
                            }
                            .setNegativeButton(R.string.payment_balance_charge_cancel, null)
                            .setOnDismissListener {
                                // Dismissal follows either button or a back press, so the
                                // continuation resumes once whichever way the dialog closes.
                                cont.resume(true)
                            }
                            .show()
                    }

                } else if (price != null && price.amount > balance) {
                    // For example, a price of 500 against a balance of 300 shows this dialog,
                    // while a null price never reaches this branch.
                    return suspendCoroutine { cont ->
                        AlertDialog.Builder(activity)
                            .setTitle(R.string.payment_balance_insufficient)
                            .setMessage(R.string.payment_balance_charge)
                            .setPositiveButton(R.string.payment_balance_charge_confirm) { _, _ ->
                                activity.lifecycleScope.launch {
                                    walletService.showBalanceChargeFragment(activity, activity.supportFragmentManager, balance)
                                }
                            }
                            .setNegativeButton(R.string.payment_balance_charge_cancel, null)
                            .setOnDismissListener {
                                cont.resume(true)
                            }
                            .show()
                    }
                }
                // Reached when the balance exists and covers the price, or when the price is null.
                return false
            }
        })
        return true
    }
}
