/*
 * Shows the balance card on the home screen. It reads the view model's flows as Compose state and
 * picks the button action from whether a card is linked. Presses go back to the view model, which
 * opens the matching screen. Nothing is drawn while showsBalance is false.
 */
package io.dranotro.home.components

import io.dranotro.model.menu.orEmpty
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.dranotro.android.R

import io.dranotro.home.med40
import io.dranotro.model.menu.LocalizablePrice

@Composable
fun HomeBalance(modifier: Modifier = Modifier, model: HomeBalanceViewModel = viewModel()) {
    val context = LocalContext.current
    val showsBalance by model.showsBalance.collectAsState()
    val loggedIn by model.loggedIn.collectAsState()
    // balance and hasLinkedCard are plain flows, so an initial value is given here; until they
    // emit, the card shows the empty price and offers the link-card action.
    val balance by model.balance.collectAsState(initial = LocalizablePrice.EMPTY)
    val hasLinkedCard by model.hasLinkedCard.collectAsState(initial = false)
    // Only LinkCard or Charge can come out of this choice: hasLinkedCard true gives Charge, false
    // gives LinkCard. The click lambda captures the value from this composition, so a press sends
    // the same state the label was drawn from.
    val buttonState = if (!hasLinkedCard) HomeBalanceViewModel.ButtonState.LinkCard
        else HomeBalanceViewModel.ButtonState.Charge

    if (showsBalance) {
        HomeCard(modifier) {
            CardTitleRow(title = stringResource(id = R.string.Balance))
            Text(text = balance.orEmpty().format(), style = med40)

            Button(modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(9.dp),
                onClick = {
                    model.onButtonPress(context, buttonState)
                }) {
                // Login and Charge share the same label text, and only LinkCard shows the
                // card-linking string.
                Text(text = stringResource(
                    id = when (buttonState) {
                        HomeBalanceViewModel.ButtonState.Login -> R.string.balance_charge
                        HomeBalanceViewModel.ButtonState.LinkCard -> R.string.card_link
                        HomeBalanceViewModel.ButtonState.Charge -> R.string.balance_charge
                    }))
            }
        }
    }
}
