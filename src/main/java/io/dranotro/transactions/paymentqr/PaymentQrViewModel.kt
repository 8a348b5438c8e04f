/*
 * Holds the Compose state for a payment QR screen: a grouped short token, an optional balance and
 * a one-time code that renews on a timer. The init block fills the token once, starts a balance
 * subscription only if the balance is visible at creation time, and starts an endless refresh loop
 * for the code. Both coroutines live in viewModelScope, so they stop when the ViewModel is
 * cleared.
 */
package io.dranotro.transactions.paymentqr

import io.dranotro.common.getOtp
import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dranotro.android.Setup
import com.dranotro.android.offers.ActiveOffersFragment
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import io.dranotro.common.OtpDuration
import io.dranotro.common.backend
import io.dranotro.common.openFromCompose
import io.dranotro.firebase.ConsumerProfileManager
import io.dranotro.log.L
import io.dranotro.model.menu.LocalizablePrice
import io.dranotro.model.menu.orEmpty
import io.dranotro.model.profile.ConsumerProfiles
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class PaymentQrViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val consumerProfileManager: ConsumerProfileManager,
) : ViewModel() {

    /**
     * Written only by updateToken; it stays null when the backend has no short token.
     */
    var shortToken by mutableStateOf<String?>(null)
        private set

    /**
     * Unlike the other fields, callers may also write this; it stays null when the balance is
     * hidden.
     */
    var balance by mutableStateOf<LocalizablePrice?>(null)

    var otp by mutableStateOf<String?>(null)
        private set

    init {
        updateToken()
        addBalanceSubscription()
        startOtpRefresher()
    }

    private fun addBalanceSubscription(){
        // Visibility is checked once, at construction; a later change takes effect only in a new
        // instance.
        if(Setup.getBalanceState(context, consumerProfileManager).isBalanceVisible) {
            viewModelScope.launch(Dispatchers.IO) {
                // collect suspends until viewModelScope is cancelled, so every profile emission
                // updates balance.
                consumerProfileManager.current.collect { consumerProfile ->
                    L.d("Update Balance cause ConsumerProfile changed")
                    // The profile is collected on IO, but the Compose state that the UI reads is
                    // written on Main.
                    withContext(Dispatchers.Main) {
                        balance = ConsumerProfiles.getBalance(consumerProfile).orEmpty()
                    }
                }
            }
        }
        else
            balance = null
    }

    // Formats a 10-character token as "xxx xxx xx xx"
    private fun updateToken(){
        shortToken = context.backend.shortToken
        // Tokens of any other length, or null, keep their raw form.
        if(shortToken?.length == 10){
            shortToken = StringBuilder().apply {
                shortToken?.forEachIndexed { position, c ->
                    if(position == 3 || position == 6 || position == 8)
                        append(' ')
                    append(c)
                }
            }.toString()
        }
    }

    private fun startOtpRefresher() {
        viewModelScope.launch(Dispatchers.Main) {
            val otpDuration = OtpDuration.Short
            // The first code is fetched at once, then again after each Short duration; only scope
            // cancellation ends the loop.
            while (true) {
                L.d("Refreshing OTP Code")
                otp = context.getOtp(otpDuration)
                delay(otpDuration.duration)
            }
        }
    }

    /**
     * Takes the caller's context rather than the injected application context.
     */
    fun showActiveOffers(context: Context){
        context.openFromCompose(ActiveOffersFragment::class)
    }
}
