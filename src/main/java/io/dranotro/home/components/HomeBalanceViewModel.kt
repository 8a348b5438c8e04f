/*
 * Holds the state behind the home balance card and routes its button presses to screens. A
 * coroutine started at construction decides whether the card shows, re-checking the stores
 * repository each time the set of unlocked store ids changes. Balance and linked-card state pass
 * straight through from the profile repository. Presses open a fragment through the Compose
 * context, going through login first where needed.
 */
package io.dranotro.home.components

import io.dranotro.common.backend
import io.dranotro.common.openFromCompose
import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dranotro.android.Setup
import dagger.hilt.android.lifecycle.HiltViewModel

import io.dranotro.account.CardScannerFragment
import io.dranotro.log.L
import io.dranotro.model.menu.LocalizablePrice
import io.dranotro.repositories.ConsumerProfileRepository
import io.dranotro.repositories.MeRepository
import io.dranotro.repositories.RegularHauntRepository
import io.dranotro.repositories.StoresRepository
import io.dranotro.transactions.ChargeFragment
import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class HomeBalanceViewModel @Inject constructor(private val meRepository: MeRepository,
                           consumerProfileRepository: ConsumerProfileRepository,
                           private val regularHauntRepository: RegularHauntRepository,
                           private val storesRepository: StoresRepository) : ViewModel() {
    /**
     * Shared only while collected and starts as false, so a new collector sees logged out until
     * the repository emits.
     */
    val loggedIn: StateFlow<Boolean> = meRepository.loggedIn.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)

    val balance: Flow<LocalizablePrice> = consumerProfileRepository.balance
    val hasLinkedCard = consumerProfileRepository.hasLinkedCard

    /**
     * Stays false, which hides the card, until unlockedStoreIds first emits.
     */
    private val _showBalance = MutableStateFlow(false)
    val showsBalance = _showBalance.asStateFlow()

    enum class ButtonState {
        Login, LinkCard, Charge
    }

    init {
        // Collection runs in viewModelScope, so it stops when the view model is cleared.
        viewModelScope.launch {
            evaluateBalance()
        }
    }

    /**
     * If one of the [meRepository.unlockedStoreIds] supports balance, then show balance.
     */
    private suspend fun evaluateBalance() {
        meRepository.unlockedStoreIds.collect {newUnlockedStoreIds ->
            L.i("Evaluating Balance with new unlockedStoreIds $newUnlockedStoreIds")
            // Each emission overwrites the flag, so the card appears or hides as stores are
            // unlocked or dropped.
            _showBalance.value = storesRepository.hasUnlockedStoresSupportingBalance(newUnlockedStoreIds)
        }
    }

    fun onButtonPress(context: Context, state: ButtonState) {
        when (state) {
            // The login screen receives, under this key, the class name of the screen to open
            // after it; here that is the charge screen.
            ButtonState.Login -> context.openFromCompose(Setup.LOGIN_FRAGMENT_KCLASS) {
                putString("com.dranotro.android.NEXT_FRAGMENT", ChargeFragment::class.java.name)
            }
            ButtonState.LinkCard -> {
                // Login is checked on the backend at press time, not through the loggedIn flow.
                // Logged-out users log in first and then reach the card scanner.
                if (context.backend.isLoggedIn) {
                    context.openFromCompose(CardScannerFragment::class)
                } else {
                    context.openFromCompose(Setup.LOGIN_FRAGMENT_KCLASS) {
                        putString("com.dranotro.android.NEXT_FRAGMENT", CardScannerFragment::class.java.name)
                    }
                }
            }
            ButtonState.Charge -> context.openFromCompose(ChargeFragment::class)
        }
    }


}
