/*
 * Shows the home-screen news card, which pages horizontally through content items held in the view
 * model's StateFlow and fades between a placeholder and the loaded pager. HomeNews collects
 * tagContentItemIds: while it is null, a placeholder block is drawn; once it is set, each pager
 * page renders one item through HomeNewsElement. A tap on a page goes back to the model's
 * openNewsItem with the current context. The page indicator shares the pager's state, so it
 * follows the visible page.
 */
package io.dranotro.home.components

import androidx.compose.animation.Crossfade
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.dranotro.android.R
import com.dranotro.android.utils.backend.content.ContentItem
import io.dranotro.common.components.NetworkImage
import io.dranotro.common.modifiers.placeholder
import io.dranotro.common.placeholderString
import io.dranotro.home.homeCardHorizontalPadding
import io.dranotro.home.homeCardInnerHorizontalPadding
import io.dranotro.home.homeTypoDarkGray
import io.dranotro.home.med18
import kotlinx.coroutines.ExperimentalCoroutinesApi

@ExperimentalAnimationApi
@ExperimentalCoroutinesApi
@ExperimentalPagerApi
@Composable
fun HomeNews(modifier: Modifier = Modifier, model: HomeNewsViewModel = viewModel()) {
    // A null value means the items have not arrived yet, which selects the placeholder branch
    // below.
    val tagContentItemIds by model.tagContentItemIds.collectAsState()
    // The Android context is read here, during composition, because the click lambda runs later,
    // where LocalContext cannot be read.
    val context = LocalContext.current
    HomeCard(modifier, 0.dp, 0.dp) {
        CardTitleRow(stringResource(R.string.home_news), modifier = Modifier.padding(start = homeCardHorizontalPadding, end = 8.dp, bottom = 15.dp))
        // Each new value starts a two-second fade, and the lambda gets the value for its own
        // frame, so the outgoing content keeps drawing its old items while it fades.
        Crossfade(targetState = tagContentItemIds, animationSpec = tween(2000)) { contentItemIds ->
            if (contentItemIds != null) {
                // Crossfade keys its content by state, so a new value gets a fresh pager state
                // that starts again at the first page.
                val pagerState = rememberPagerState()
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // The page count follows the list size, and the single ContentHasDetails flag
                    // applies to every page.
                    HorizontalPager(
                        count = contentItemIds.ContentItems.size,
                        verticalAlignment = Alignment.Top,
                        state = pagerState
                    ) { page ->
                        HomeNewsElement(news = contentItemIds.ContentItems[page], hasDetails = contentItemIds.ContentHasDetails, onClick = { newsItem ->
                            model.openNewsItem(
                                context,
                                newsItem
                            )
                        })
                    }
                    HomeCardPageIndicator(pagerState = pagerState)
                }
            } else {
                HomeNewsElementPlaceholder()
            }
        }
    }
}

@Composable
private fun HomeNewsElement(news: ContentItem, hasDetails: Boolean, onClick: (contentItem: ContentItem) -> Unit, modifier: Modifier = Modifier) {
    Column(horizontalAlignment = Alignment.CenterHorizontally, modifier = modifier
        .fillMaxWidth()
        .clickable(hasDetails) { onClick(news) }) {
        val mainMedia = news.mainMedia
        // Type 0 is an image
        if (mainMedia != null && mainMedia.Type == 0) {
            NetworkImage(
                mainMedia,
                25,
                10,
                Modifier.fillMaxSize(),
                R.drawable.bg_header_fallback_news
            )
        } else {
            Box(modifier = Modifier.aspectRatio(25f / 10))
        }
        // The fixed 60 dp height keeps every page the same height, whether the title takes one
        // line or two.
        Column(
            Modifier
                .height(60.dp)
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .padding(top = 8.dp), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
            Text(text = news.Title, style = med18.copy(color = homeTypoDarkGray), textAlign = TextAlign.Center, maxLines = 2)
        }
    }
}

@Composable
private fun HomeNewsElementPlaceholder(modifier: Modifier = Modifier) {
    Column(horizontalAlignment = Alignment.CenterHorizontally, modifier = modifier.fillMaxWidth()) {
        Box(modifier = Modifier
            .aspectRatio(16f / 9)
            .placeholder())
        // The text exists only to give the shimmer block a size; its content is never meant to be
        // read.
        Text(placeholderString(40), modifier = Modifier
            .padding(horizontal = homeCardInnerHorizontalPadding, vertical = homeCardHorizontalPadding)
            .placeholder(), style = med18, textAlign = TextAlign.Center, maxLines = 3)
    }
}
