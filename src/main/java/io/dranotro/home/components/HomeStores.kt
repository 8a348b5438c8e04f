/*
 * Renders the home-screen stores card, choosing between a loading skeleton, an error message, an
 * empty-state message and a paged row of store cards from the FlowResult in the view model's
 * stores flow. Changes of that state are crossfaded over two seconds. In the success case stores
 * are split into pages of two. Each StoreCard sends clicks back to the view model's openStore with
 * the current Context and the store's id, and the title row opens the stores page in the same way.
 */
package io.dranotro.home.components

import android.content.Context
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Place
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.pager.rememberPagerState
import com.dranotro.android.R
import io.dranotro.common.components.NetworkImage
import io.dranotro.common.modifiers.placeholder
import io.dranotro.common.placeholderString
import io.dranotro.home.DranotroShapes
import io.dranotro.home.cardElevation
import io.dranotro.home.homeCardHorizontalPadding
import io.dranotro.home.homeIconLarge
import io.dranotro.home.homeTypoDarkGray
import io.dranotro.home.homeTypoLightGray
import io.dranotro.home.med18
import io.dranotro.model.StoreResponse
import io.dranotro.repositories.FlowResult
import kotlin.math.ceil

/** Home card showing the stores provided by [HomeStoresViewModel]. */
@Composable
fun HomeStores(modifier: Modifier = Modifier, model: HomeStoresViewModel = viewModel()) {
    // collectAsState recomposes this card each time the stores flow emits a new FlowResult.
    val storeQuery by model.stores.collectAsState()
    // The context is read here during composition because the title row's click lambda is not a
    // composable scope and cannot read LocalContext itself.
    val context = LocalContext.current

    HomeCard(modifier, 0.dp, 0.dp) {
        CardTitleRow(stringResource(R.string.Stores), Modifier.padding(start = homeCardHorizontalPadding, end = 8.dp, bottom = 8.dp), onClick = { model.openStoresPage(context) })
        // Crossfade keys on storeQuery, so a new FlowResult fades the old content out and the new
        // content in over 2000 ms.
        Crossfade(
            targetState = storeQuery,
            animationSpec = tween(2000)
        ) {
            // Branches on the crossfade's own state parameter rather than storeQuery, so the
            // outgoing content keeps drawing its own state while it fades.
            when (it) {
                is FlowResult.Loading -> HomeStoresLoadingComponent()
                is FlowResult.Fail -> Box(
                    Modifier
                        .aspectRatio(1f)
                        .padding(bottom = 100.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(text = stringResource(R.string.Error))
                }
                is FlowResult.Success -> {
                    val stores = it.content
                    // An empty success list gets its own message, so the pager is only built when
                    // it has at least one page.
                    if (stores.isEmpty()) {
                        HomeStoresMissingComponent()
                    } else {
                        // The method reference fits the (Context, Long) -> Unit click type that
                        // StoreCard invokes.
                        HomeStoresSuccessComponent(stores, onCardClick = model::openStore)
                    }
                }
            }
        }
    }
}

@Composable
private fun HomeStoresLoadingComponent(modifier: Modifier = Modifier) {
    Column(modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
        Row(
            Modifier,
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top
        ) {
            // Two placeholders match the layout of one full pager page, which keeps the card's
            // size close to the loaded state.
            repeat(2) {
                StoreCardPlaceholder()
            }
        }
    }
}

@Composable
private fun HomeStoresMissingComponent(modifier: Modifier = Modifier) {
    Column(
        modifier.fillMaxWidth().padding(bottom = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
            Icons.Default.Place,
            contentDescription = null,
            modifier = Modifier.size(homeIconLarge),
            tint = MaterialTheme.colors.primary
        )
        Text(text = stringResource(R.string.home_stores_missing))
    }
}

@OptIn(ExperimentalPagerApi::class)
@Composable
private fun HomeStoresSuccessComponent(stores: List<StoreResponse>, modifier: Modifier = Modifier, onCardClick: (context: Context, storeId: Long) -> Unit) {
    // Both the pager and the indicator use this state, so the indicator's highlighted dot follows
    // the swiped page, and the page is kept across recompositions.
    val pagerState = rememberPagerState()

    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        // Each page shows two stores side by side.
        HorizontalPager(
            count = ceil((stores.size / 2f)).toInt(),
            state = pagerState
        ) { page ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top
            ) {
                // Page p shows stores at indices 2p and 2p+1, and the page count is ceil(size /
                // 2). For example, 5 stores give ceil(2.5) = 3 pages, and page 2 shows only index
                // 4 because getOrNull returns null for index 5, so that slot is skipped.
                stores.getOrNull(page * 2)?.let { StoreCard(it, onCardClick) }
                stores.getOrNull((page * 2) + 1)?.let { StoreCard(it, onCardClick) }
            }
        }
        // The indicator draws one dot per pager page.
        HorizontalPagerIndicator(
            pagerState = pagerState,
            modifier = modifier.padding(top = 8.dp, bottom = 16.dp)
        )
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun StoreCard(store: StoreResponse, onClick: (context: Context, storeId: Long) -> Unit, modifier: Modifier = Modifier) {
    // The context is read during composition so the Card's onClick can pass it along with the
    // store id.
    val context = LocalContext.current

    Column(
        modifier.padding(horizontal = 8.dp).width(140.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // aspectRatio(1f) keeps the image square at the column's 140 dp width.
        Card(
            onClick = { onClick(context, store.StoreId) },
            modifier = Modifier.aspectRatio(1f),
            shape = DranotroShapes.card,
            elevation = cardElevation
        ) {
            Box(contentAlignment = Alignment.Center) {
                NetworkImage(
                    url = store.PictureUrl,
                    modifier = Modifier.fillMaxSize(1f),
                    placeholderResId = R.drawable.ic_stores_home_fallback
                )

                // The Box centers a lock icon over the image only for stores whose isUnlocked is
                // false.
                if (store.isUnlocked.not()) {
                    Icon(
                        Icons.Default.Lock,
                        contentDescription = null,
                        modifier = Modifier.size(homeIconLarge),
                        tint = MaterialTheme.colors.primary
                    )
                }
            }
        }
        // A fixed 48 dp height keeps the distance labels of the two side-by-side cards level when
        // their names wrap to different line counts.
        Text(store.LoyaltyProgramName, style = med18.copy(color = homeTypoDarkGray), modifier = Modifier.height(48.dp))
        HomeDistanceLabel(store.formattedDistance, modifier = Modifier.padding(vertical = 8.dp))
    }
}

@Composable
private fun StoreCardPlaceholder() {
    Column(
        Modifier.padding(horizontal = 8.dp).width(140.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Card(
            Modifier.padding(vertical = 15.dp).aspectRatio(1f).placeholder(),
            shape = DranotroShapes.card,
            elevation = cardElevation
        ) {}

        // Sample text of length 20 gives the placeholder a name-like width while sharing the real
        // name's style and height.
        Text(
            text = placeholderString(length = 20),
            modifier = Modifier.height(48.dp).placeholder(),
            style = med18.copy(color = homeTypoDarkGray)
        )

        // This row takes the place of StoreCard's HomeDistanceLabel, pairing short text with a
        // place icon.
        Row(
            modifier = Modifier.padding(vertical = 8.dp).placeholder(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = placeholderString(length = 10),
                style = med18.copy(color = homeTypoLightGray, fontWeight = FontWeight.Normal)
            )
            Icon(
                Icons.Default.Place,
                contentDescription = null,
                modifier = Modifier.padding(start = 8.dp),
                tint = homeTypoLightGray
            )
        }
    }
}
