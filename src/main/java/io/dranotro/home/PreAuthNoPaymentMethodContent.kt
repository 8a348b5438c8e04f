/*
 * Renders the PreAuthNoPaymentMethod component, wiring its continue action to open
 * PaymentSettingsFragment in the fragment's activity and its dismiss action to the supplied
 * callback.
 */
package io.dranotro.home

import androidx.compose.runtime.Composable
import io.dranotro.account.PaymentSettingsFragment
import io.dranotro.common.openFragment
import io.dranotro.home.components.PreAuthNoPaymentMethod

internal class PreAuthNoPaymentMethodContent(private val fragment: BaseHomeFragment) {

    @Composable
    fun Content(dismiss: () -> Unit) {
        PreAuthNoPaymentMethod(
            onDismiss = dismiss,
            onContinue = {
                fragment.requireActivity().openFragment(PaymentSettingsFragment::class)
            },
        )
    }

}
