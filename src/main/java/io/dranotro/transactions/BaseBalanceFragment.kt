/*
 * Base fragment for a balance charge screen. It binds the balance layout, loads the balance charge
 * options from the backend in the background, and shows the current and new balances.
 * paymentManager and balanceProvider are lateinit and never assigned here. amountFromText takes
 * the arguments of a text-change callback and turns the field text into a number. updateUI writes
 * the formatted amount and new balance back to the screen.
 */
package io.dranotro.transactions

import android.os.Bundle
import android.view.View
import com.dranotro.android.R
import com.dranotro.android.databinding.FragmentBalanceBinding
import com.dranotro.android.utils.backend.BackendException
import dagger.hilt.android.AndroidEntryPoint
import io.dranotro.api.unwrap
import io.dranotro.common.backend
import io.dranotro.firebase.ConsumerProfileManager
import io.dranotro.model.menu.LocalizablePrice
import io.dranotro.model.profile.BalanceProvider
import io.dranotro.payment.PaymentManager
import javax.inject.Inject

@AndroidEntryPoint
abstract class BaseBalanceFragment : Hilt_BaseBalanceFragment() {

    override val layoutResource = R.layout.fragment_balance
    override fun getDrawerItemId() = R.id.drawer_item_transactions

    @Inject
    lateinit var consumerProfileManager: ConsumerProfileManager

    protected lateinit var binding: FragmentBalanceBinding
    protected lateinit var paymentManager: PaymentManager
    protected lateinit var balanceProvider: BalanceProvider
    /**
     * Setting current rewrites the current-balance label, so binding must already be bound, which
     * happens in onViewCreated.
     */
    protected var current: LocalizablePrice = LocalizablePrice.EMPTY
        set(value) {
            field = value
            binding.balanceCurrent.text = requireContext().getString(R.string.balance_current_s, field.format())
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentBalanceBinding.bind(view)
        binding.amount.setOnClickListener {
            // Each tap moves the cursor to the end of the amount.
            binding.amount.setSelection(binding.amount.text?.length ?: 0)
        }
    }

    @Throws(BackendException::class)
    override fun loadInBackground(): List<BalanceProvider>? =
        requireContext().backend.api.getBalanceChargeOptions().unwrap()

    /**
     * Keeps only the digit characters of s. For example, "12,50" gives 1,2,5,0, which folds to
     * 1250. If the edit removed characters (before > count) at a position past 0, the last digit
     * is dropped as well, so 1250 becomes 125.
     */
    fun amountFromText(s: CharSequence?, start: Int, before: Int, count: Int): Long {
        fun fold(digits: List<Int>): Long =
            digits.fold(0L) { acc, i -> (acc * 10) + i }

        var digits = s?.mapNotNull { it.toString().toIntOrNull() } ?: emptyList()
        // A deletion after the first position also removes the last digit
        if (start > 0 && before > count && digits.isNotEmpty()){
            digits = digits.dropLast(1)
        }
        return fold(digits)
    }

    fun updateUI(
        amount: LocalizablePrice,
        balance: LocalizablePrice,
    ) {
        val amountText = amount.format()
        // The field is only rewritten when its text differs, so identical text is not set again.
        // setText on the field would fire its text listeners once more. The new balance is also
        // updated only in this case.
        if (amountText != binding.amount.text.toString()) {
            binding.amount.setText(amountText)
            // Puts the cursor after the new text.
            binding.amount.setSelection(amountText.length)
            binding.balanceNew.setText(balance.format())
        }
    }
}
