package io.dranotro.payment.common

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * type is matched against PaymentOption.type and reused as the request code when starting
 * activityClass.
 */
open class Provider(val type: Int, private val activityClass: Class<out Activity>) {

    open fun setAppService(appServices: Any) {
        // To be overridden
    }

    /**
     * null means configuration state is unknown, which is distinct from false.
     */
    open suspend fun isConfigured(application: Application): Boolean? {
        // Unknown by default
        return null
    }

    @StringRes
    open val preferencesResId: Int? = null

    open fun openPreferences(activity: ComponentActivity) {
        // To be overridden
    }

    /**
     * Small helper for a simple use-case, invoke this if your provider has just one single activity which handles payment
     */
    fun startPayment(activity: Activity, type: Type) {
        val intent = Intent(activity, activityClass).apply {
            // Each Type subclass gets its own key, and AbstractPaymentProviderActivity.onCreate
            // reads these same keys back.
            when (type) {
                is Type.Balance -> putExtra("io.dranotro.payment.common.BALANCE", type)
                is Type.Preorder -> putExtra("io.dranotro.payment.common.PREORDER", type)
                is Type.Transaction -> putExtra("io.dranotro.payment.common.TRANSACTION", type)
                is Type.PreAuth -> putExtra("io.dranotro.payment.common.PREAUTH", type)
                is Type.Withdraw -> putExtra("io.dranotro.payment.common.WITHDRAW", type)
            }
        }
        // The result arrives in onActivityResult with requestCode equal to this provider's type.
        activity.startActivityForResult(intent, this.type)
    }

    /**
     * Small helper for a simple use-case, invoke this from a fragment if your provider has just one single activity which handles payment
     */
    fun startPayment(fragment: Fragment, type: Type) {
        val intent = Intent(fragment.requireContext(), activityClass).apply {
            when (type) {
                is Type.Balance -> putExtra("io.dranotro.payment.common.BALANCE", type)
                is Type.Preorder -> putExtra("io.dranotro.payment.common.PREORDER", type)
                is Type.Transaction -> putExtra("io.dranotro.payment.common.TRANSACTION", type)
                is Type.PreAuth -> putExtra("io.dranotro.payment.common.PREAUTH", type)
                is Type.Withdraw -> putExtra("io.dranotro.payment.common.WITHDRAW", type)
            }
        }
        // The result is delivered to the fragment's onActivityResult rather than the host
        // activity's.
        fragment.startActivityForResult(intent, this.type)
    }

    open suspend fun interceptSelection(activity: FragmentActivity, price: Price?): Boolean {
        return false
    }

    /**
     * The empty companion lets callers add extension functions on Provider.Companion.
     */
    companion object
}
