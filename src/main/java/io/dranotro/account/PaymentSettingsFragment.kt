/*
 * Builds a list of payment-provider settings entries, one row per provider that has a preferences
 * string resource. Each row is inflated from its own binding, labelled with that resource, and
 * opens the provider's preferences on click.
 */
package io.dranotro.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dranotro.android.DrawerFragment
import com.dranotro.android.databinding.AdapterPaymentSettingsAdapterBinding
import com.dranotro.android.databinding.FragmentPaymentSettingsBinding
import io.dranotro.payment.common.Payment

class PaymentSettingsFragment : DrawerFragment() {

    private lateinit var binding: FragmentPaymentSettingsBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPaymentSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Providers with a null preferencesResId are dropped here, so the `!!` below only sees ids
        // that were non-null when filtered.
        val providers = Payment.getProvider().filter { it.preferencesResId != null }
        for (provider in providers) {
            // attachToRoot is false so the row can be labelled and wired before it is added
            // explicitly below.
            val itemBinding = AdapterPaymentSettingsAdapterBinding.inflate(
                layoutInflater, binding.paymentProvider, false
            )
            itemBinding.root.setText(provider.preferencesResId!!)
            itemBinding.root.setOnClickListener {
                provider.openPreferences(requireActivity())
            }
            binding.paymentProvider.addView(itemBinding.root)
        }
    }
}
