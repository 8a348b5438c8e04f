/*
 * Declares a wallet contract whose three methods each take a context that is both a Context and a
 * LifecycleOwner; the balance lookup, which may return null, and the charge screen, which reports
 * a Boolean, suspend.
 */
package io.dranotro.appservices

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner

interface WalletService {
    suspend fun <T>getBalance(context: T): Long? where T: Context, T: LifecycleOwner
    fun <T>showScansFragment(context: T, activity: FragmentActivity) where T: Context, T: LifecycleOwner
    suspend fun <T>showBalanceChargeFragment(context: T, fragmentManager: FragmentManager, amount: Long) : Boolean where T: Context, T: LifecycleOwner
}
