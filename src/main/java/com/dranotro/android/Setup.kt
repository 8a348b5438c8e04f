/*
 * Shared settings used elsewhere in the app: which login fragment to open, which onboarding pages
 * to show, when to offer linking a card, and how the balance feature should appear. The balance
 * state is decided from a database count of stores and the current consumer profile's cards.
 * BalanceState then reports whether a balance is shown.
 */
package com.dranotro.android

import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import com.dranotro.android.account.AccountLoginFragment
import com.dranotro.android.content.DatabaseHelper
import io.dranotro.firebase.ConsumerProfileManager
import io.dranotro.onboarding.pages.AccountPage
import io.dranotro.onboarding.pages.MenuPage
import io.dranotro.onboarding.pages.StartPage
import kotlin.reflect.KClass

object Setup {
    val isProductLinkBasket = "canteenMain" in setOf("canteenNorth", "canteenSouth")

    // Offered only while a card link pattern is configured and the profile has no cards
    fun showLinkCard(consumerProfileManager: ConsumerProfileManager): Boolean =
        "^https://(?:www\\.)?canteen-portal\\.example/cc/(.*?)$".isNotEmpty() &&
            consumerProfileManager.current.value?.Cards.isNullOrEmpty()

    /**
     * Kotlin class reference, with LOGIN_FRAGMENT giving Java callers the matching Class as a
     * static field.
     */
    val LOGIN_FRAGMENT_KCLASS: KClass<out DrawerFragment> = AccountLoginFragment::class

    @JvmField
    val LOGIN_FRAGMENT: Class<out DrawerFragment> = LOGIN_FRAGMENT_KCLASS.java

    @JvmStatic
    @OptIn(ExperimentalFoundationApi::class)
    fun getOnboardingScreens(context: Context): List<@Composable (PagerState) -> Unit> = listOf<@Composable (PagerState) -> Unit>(
        { StartPage(it) },
        { AccountPage(it) },
        { MenuPage(it) },
    )

    /**
     * The first matching case wins, so missing stores hide charging even when cards exist. Stores
     * count only if they are unlock mode 0 or unlocked and support a balance.
     */
    @JvmStatic
    fun getBalanceState(
        context: Context,
        consumerProfileManager: ConsumerProfileManager,
    ): BalanceState = when {
        DatabaseHelper.getCount(
            context,
            "stores s WHERE (s.unlock_mode = 0 OR s.is_unlocked > 0) AND s.support_balance > 0",
        ) == 0 -> BalanceState.Locked.ByStore

        // A null profile counts as having no cards.
        consumerProfileManager.current.value?.Cards.isNullOrEmpty() -> BalanceState.ChargeLocked.ByCard

        else -> BalanceState.Unlocked
    }

    sealed class BalanceState {
        sealed class Locked : BalanceState() {
            data object ByStore : Locked()
        }

        sealed class ChargeLocked : BalanceState() {
            data object ByCard : ChargeLocked()
            data object ByLogin : ChargeLocked()
        }

        data object Unlocked : BalanceState()

        data object Hidden : BalanceState()

        /**
         * True for ByCard, ByLogin and Unlocked. False for Locked.ByStore and Hidden.
         */
        val isBalanceVisible: Boolean
            get() = this is ChargeLocked || this is Unlocked
    }
}
