/*
 * Renders the home menu card: its body crossfades between loading, failure, a single loaded menu
 * and a not-found prompt, driven by the view model's menusResponse state. TitleRow reads the same
 * state on its own, so the header shows the menu's name and opens it when one menu is loaded, or a
 * fixed title otherwise. Both use viewModel() by default, which returns the same instance for the
 * same ViewModelStoreOwner, so the header and body stay in step.
 */
package io.dranotro.home.menu

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.dranotro.android.R
import io.dranotro.home.components.CardTitleRow
import io.dranotro.home.components.HomeCard
import io.dranotro.home.homeCardHorizontalPadding
import io.dranotro.repositories.MenuRepository

@Composable
fun HomeMenu(
    modifier: Modifier = Modifier,
    model: HomeMenuViewModel = viewModel()
) {
    // The context is read here because the click lambdas run outside composition, where
    // LocalContext cannot be read.
    val context = LocalContext.current
    val menusResult by model.menusResponse.collectAsState()

    HomeCard(modifier, 0.dp) {
        TitleRow()

        // Crossfade is keyed on result, so each state change fades the old content out and the new
        // content in over 500 ms.
        Crossfade(menusResult, animationSpec = tween(500)) { result ->
            when(result){
                MenuRepository.HomeMenuResult.Loading -> HomeMenuLoading()
                MenuRepository.HomeMenuResult.MenuFail -> HomeMenuFail()
                is MenuRepository.HomeMenuResult.SingleMenu -> HomeSingleMenu(result.menu, {
                    model.openMenu(context, it)
                })
                // With no menu found, the prompt's action starts menu selection through the view
                // model.
                MenuRepository.HomeMenuResult.MenuNotFound -> HomeMenuMissingMenu(){
                    model.selectMenu(context)
                }
            }
        }
    }
}

@Composable
private fun TitleRow(modifier: Modifier = Modifier, model: HomeMenuViewModel = viewModel()) {
    val context = LocalContext.current
    val menusResult by model.menusResponse.collectAsState()
    val modModifier = modifier.padding(start = homeCardHorizontalPadding, end = 8.dp)

    // menusResult is a delegated property, so the is-check cannot smart-cast it; the branch below
    // casts explicitly.
    when (menusResult) {
        is MenuRepository.HomeMenuResult.SingleMenu ->
            (menusResult as MenuRepository.HomeMenuResult.SingleMenu).menu.run {
                // Inside run, Name and MenuCardId come from the loaded menu, so tapping the title
                // opens that same menu.
                CardTitleRow(Name, modModifier) {
                    model.openMenu(context, MenuCardId)
                }
            }
        else -> { CardTitleRow(title = stringResource(R.string.menu), modModifier) }
    }
}
