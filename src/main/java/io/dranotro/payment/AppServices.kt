/*
 * Registers app-side service implementations with DataCollector and Payment, the main one being a
 * wallet that reads the consumer's balance and runs a balance charge sheet. The wallet turns
 * ConsumerProfileManager subscriptions into suspend functions with suspendCoroutine, handing the
 * continuation to callback classes that resume it. For a charge, the profile subscription and the
 * bottom sheet both hold the continuation and a shared job slot. A balance change resumes true,
 * while a sheet closed without success resumes false, and either path cancels the subscription.
 */
package io.dranotro.payment

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dranotro.android.R
import io.dranotro.appservices.WalletService
import io.dranotro.common.openFragment
import io.dranotro.datacollector.DataCollector
import io.dranotro.firebase.ConsumerProfileManager
import io.dranotro.model.menu.LocalizablePrice
import io.dranotro.payment.common.Payment
import io.dranotro.transactions.ChargeFragment
import io.dranotro.transactions.ScansFragment
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job

object AppServices {

    fun register() {
        DataCollector.setAppService(DataCollector.Variant.Kount, Kount)
        Payment.setAppService(9, Wallet)
    }

    //region AppService Implementations

    private object Kount

    private object Wallet : WalletService {
        override suspend fun <T> getBalance(context: T): Long? where T : Context, T : LifecycleOwner {
            // A var so the coroutine block can store the subscription job, which is read again
            // after the suspension ends.
            var profileJob: Job? = null

            val balance = suspendCoroutine<LocalizablePrice?> { continuation ->
                val profileManager = ConsumerProfileManager(context)
                profileJob = profileManager.subscribe(context, ProfileBalanceCallback(continuation))
            }

            // Cancelling after the first balance arrives keeps later profile updates from reaching
            // a continuation that has already resumed.
            profileJob?.cancel()

            // Null when getBalance gave no price for the profile.
            return balance?.Amount
        }

        /**
         * A successful charge does not resume by itself: the sheet reports true,
         * BalanceSheetCallback ignores it, and the call waits until the subscription sees a
         * balance other than currentBalance. Closing the sheet without success resumes false.
         */
        override suspend fun <T> showBalanceChargeFragment(context: T, fragmentManager: FragmentManager, currentBalance: Long): Boolean where T : Context, T : LifecycleOwner {
            return suspendCoroutine { continuation ->
                val profileManager = ConsumerProfileManager(context)
                // A shared mutable slot lets both callbacks cancel and clear the same
                // subscription, whichever of them resumes first.
                val profileJob = Ref.ObjectRef<Job?>()
                profileJob.element = profileManager.subscribe(context, BalanceChangeCallback(currentBalance, profileJob, continuation))

                val balanceSheet = BalanceSheet(BalanceSheetCallback(profileJob, continuation))
                balanceSheet.show(fragmentManager, "io.dranotro.payment.AppServices.WalletServices.BalanceSheet")
            }
        }

        override fun <T> showScansFragment(context: T, activity: FragmentActivity) where T : Context, T : LifecycleOwner {
            activity.openFragment(ScansFragment::class)
        }

        /**
         * Hosts a ChargeFragment and passes dismissCallback whether a charge succeeded before the
         * sheet was closed. A sheet that the fragment manager recreates has no callback to report to.
         */
        class BalanceSheet(private val dismissCallback: (Boolean) -> Unit = {}) : BottomSheetDialogFragment() {
            // Set only by a Success result and passed to the callback when the sheet reports its
            // dismissal.
            private var wasSuccess: Boolean = false
            // Both a Dismiss result and onDismiss can report, so this flag limits the callback to
            // one call per sheet.
            private var dismissReported: Boolean = false

            override fun onDismiss(dialog: DialogInterface) {
                super.onDismiss(dialog)
                reportDismiss()
            }

            private fun reportDismiss() {
                if (dismissReported) return
                dismissReported = true
                dismissCallback(wasSuccess)
            }

            override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
                return inflater.inflate(R.layout.fragment_bottom_sheet, container, false)
            }

            override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
                super.onViewCreated(view, savedInstanceState)

                // A recreated sheet gets its charge screen back from the fragment manager.
                val chargeFragment = childFragmentManager.findFragmentById(R.id.view) as? ChargeFragment ?: ChargeFragment()
                // Adding only when not already attached keeps a restored ChargeFragment from
                // getting a second copy stacked on it.
                if (!chargeFragment.isAdded) with (childFragmentManager.beginTransaction()) {
                    add(R.id.view, chargeFragment)
                    commit()
                }

                chargeFragment.setFragmentResultListener(ChargeFragment.FRAGMENT_RESULT) { _, bundle ->
                    if (bundle.containsKey(ChargeFragment.RESULT_STATUS).not()) {
                        return@setFragmentResultListener
                    }

                    // The int is an index into the entries, so 0 maps to the first declared
                    // Status.
                    val status = ChargeFragment.Status.entries[bundle.getInt(ChargeFragment.RESULT_STATUS)]
                    when (status) {
                        ChargeFragment.Status.Success -> {
                            wasSuccess = true
                            // dismiss() leads to onDismiss, which reports true through
                            // reportDismiss.
                            dismiss()
                        }
                        // Reports without closing the sheet, normally false. A later onDismiss
                        // then finds the report already made.
                        ChargeFragment.Status.Dismiss -> reportDismiss()
                        // Leaves the sheet open and reports nothing.
                        ChargeFragment.Status.Failure -> {}
                    }
                }
            }

            companion object
        }
    }

    //endregion
}
