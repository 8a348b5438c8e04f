/*
 * Shows a carousel card of content items taken from the view model's state flow, with placeholder
 * pages while that state is null. HomeSlider collects the state and crossfades each time it
 * changes. For each value it builds a new pager state, an optional auto-rotation loop, the pager
 * and a page indicator that share that pager state. Each page is drawn by HomeSliderElement, which
 * renders the item's main media and title. Clicks are passed back to the model's openContentItem
 * along with the current Android context.
 */
package io.dranotro.home.components

import android.widget.RelativeLayout
import androidx.compose.animation.Crossfade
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
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.dranotro.android.R
import com.dranotro.android.utils.backend.content.ContentItem
import io.dranotro.common.components.NetworkImage
import io.dranotro.common.modifiers.placeholder
import io.dranotro.common.placeholderString
import io.dranotro.home.DranotroShapes
import io.dranotro.home.cardElevation
import io.dranotro.home.homeScreenHorizontalPadding
import io.dranotro.home.homeTypoDarkGray
import io.dranotro.home.med18
import io.dranotro.widget.MediaView
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlin.time.DurationUnit
import kotlin.time.toDuration

@OptIn(ExperimentalPagerApi::class)
@Composable
fun HomeSlider(
    model: HomeSliderViewModel = viewModel()
) {
    // The remembered scope is used only as a LaunchedEffect key. It is paired with the constant
    // Job companion key, so the rotation loop starts once per crossfade content and stops only
    // when that content leaves composition or the guard below turns false.
    val composableScope = rememberCoroutineScope()
    val context = LocalContext.current

    // A null value stands for data not yet loaded, and every use below falls back to placeholders
    // for it.
    val tagContentItemIds by model.tagContentItemIds.collectAsState()

    // Card
    Card(
        shape = DranotroShapes.card,
        elevation = cardElevation,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = homeScreenHorizontalPadding),
    ) {
        // Crossfade keeps the outgoing and incoming values composed side by side for the 1000 ms
        // fade. Each value gets its own remembered pager state and rotation loop, so a new value
        // starts again at page 0.
        Crossfade(
            targetState = tagContentItemIds,
            animationSpec = tween(1000)
        ) { tagContentItemIds ->
            val state = rememberPagerState()

            // auto scroll
            if (tagContentItemIds != null && tagContentItemIds.ContentItems.size > 1 && tagContentItemIds.ContentRotationInterval != null) {
                LaunchedEffect(Job, composableScope) {
                    while (true) {
                        // The interval is read as seconds, so a value of 5 waits five seconds
                        // between page changes.
                        delay(tagContentItemIds.ContentRotationInterval!!.toDuration(DurationUnit.SECONDS))
                        // While the user is dragging, this turn is skipped so the automatic scroll
                        // does not fight the gesture. The next attempt comes a full interval
                        // later.
                        if (!state.isScrollInProgress) {
                            // This wraps around to the start: with three items the pages go 0, 1,
                            // 2, then back to 0.
                            val nextPage =
                                if (state.currentPage + 1 < tagContentItemIds.ContentItems.size) {
                                    state.currentPage + 1
                                } else {
                                    0
                                }
                            state.animateScrollToPage(nextPage)
                        }
                    }
                }
            }

            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // pager
                HorizontalPager(
                    count = tagContentItemIds?.ContentItems?.size ?: 1,
                    modifier = Modifier.fillMaxWidth(),
                    state = state,
                    verticalAlignment = Alignment.Top
                ) { page ->
                    val contentItem = tagContentItemIds?.ContentItems?.get(page)
                    // This defaults to false, so nothing is clickable before data arrives.
                    val hasDetails = tagContentItemIds?.ContentHasDetails ?: false
                    HomeSliderElement(contentItem, hasDetails, onClick = { contentItem ->
                        model.openContentItem(context, contentItem)
                    })
                }
                // The indicator reads the same pager state as the pager, so it follows both swipes
                // and auto rotation.
                HomeCardPageIndicator(pagerState = state)

            }
        }
    }
}

/**
 * Renders one page: a 16:9 media area and a two-line title, each covered by a placeholder while
 * contentItem is null.
 */
@Composable
private fun HomeSliderElement(
    contentItem: ContentItem?,
    hasDetails: Boolean,
    onClick: (contentItem: ContentItem) -> Unit,
    modifier: Modifier = Modifier
) {
    // The click is only enabled when an item is present and the content is marked as having
    // details.
    Column(
        modifier = modifier
            .clickable(
                enabled = contentItem != null && hasDetails,
                onClick = {
                    if (contentItem != null) {
                        // The null check lets the non-null item be passed to the callback, whose
                        // parameter is declared non-null.
                        onClick(contentItem)
                    }
                },
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // media
        Box(
            // we want to use a 16:9 aspect ratio
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(16f / 9f)
                .placeholder(
                    visible = contentItem == null
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // When there is no media, or its Type is neither 0 nor 1, the box stays empty at its
            // 16:9 size.
            val media = contentItem?.getMainMedia()
            // media type 0 is shown as a network image, type 1 through a MediaView
            when (media?.Type) {
                0 -> {
                    // The width and height of 16 and 9 match the box's aspect ratio.
                    NetworkImage(
                        media = media,
                        width = 16,
                        height = 9,
                        placeholderResId = R.drawable.bg_header_fallback_news
                    )
                }

                1 -> {
                    // The factory runs when the view is created, and loadMedia is called only
                    // there.
                    AndroidView(
                        factory = { context ->
                            val view = MediaView(context, null)
                            view.layoutParams = RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT,
                            )
                            view.loadMedia(
                                media = media,
                                transformations = emptyArray(),
                            )
                            view
                        },
                        modifier = Modifier.fillMaxSize()
                    )
                }

                else -> {
                    // nothing
                }
            }
        }
        // title
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(60.dp)
                .padding(horizontal = 16.dp)
                .padding(top = 8.dp)
                .placeholder(
                    visible = contentItem == null
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // While loading, a 30-character placeholder string gives the placeholder a title-like
            // width within the fixed 60 dp box.
            Text(
                text = contentItem?.Title ?: placeholderString(length = 30),
                modifier = Modifier.align(Alignment.Center),
                textAlign = TextAlign.Center,
                maxLines = 2,
                style = med18.copy(
                    color = homeTypoDarkGray
                )
            )
        }

    }
}
