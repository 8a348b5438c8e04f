/*
 * Shared Compose pieces for home screen cards: HomeCard places caller content in a full-width
 * elevated card, and the smaller composables supply the parts that go inside such cards. None
 * keeps state of its own except the remembered click wrapper in CardTitleRow. The PagerState used
 * for the page dots belongs to the caller and is only read here.
 */
package io.dranotro.home.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material.icons.filled.Place
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.pager.PagerState

import io.dranotro.home.DranotroShapes
import io.dranotro.home.cardElevation
import io.dranotro.home.homeCardHorizontalPadding
import io.dranotro.home.homeCardVerticalPadding
import io.dranotro.home.homeScreenHorizontalPadding
import io.dranotro.home.homeTypoDarkGray
import io.dranotro.home.homeTypoLightGray
import io.dranotro.home.med18

@Composable
fun HomeCard(
    modifier: Modifier = Modifier,
    innerPadding: Dp = homeCardHorizontalPadding,
    bottomPadding: Dp = homeCardVerticalPadding,
    content: @Composable ColumnScope.() -> Unit
) {
    // fillMaxWidth comes before the horizontal padding, so the layout spans the full width while
    // the visible card surface is inset by homeScreenHorizontalPadding on both sides.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = homeScreenHorizontalPadding),
        shape = DranotroShapes.card,
        elevation = cardElevation
    ) {
        // The padding arguments are start, top, end and bottom. The top inset is fixed at
        // homeCardVerticalPadding, while the bottom can be changed on its own. For example,
        // bottomPadding = 0.dp leaves the top gap intact.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    innerPadding,
                    homeCardVerticalPadding,
                    innerPadding,
                    bottomPadding
                ),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                content()
            }
        }
    }
}

@ExperimentalPagerApi
@Composable
fun HomeCardPageIndicator(pagerState: PagerState, modifier: Modifier = Modifier,
                          showSpacer: Boolean = true) {
    // Dots appear only when there are two or more pages. With one page and showSpacer true, the
    // Spacer has no size of its own, so its padding alone gives it a 16dp height. With showSpacer
    // false, nothing is emitted.
    if (pagerState.pageCount > 1) {
        HorizontalPagerIndicator(
            pagerState = pagerState,
            modifier = modifier.padding(top = 8.dp, bottom = 16.dp),
        )
    } else if (showSpacer) {
        Spacer(modifier = modifier.padding(bottom = 16.dp))
    }
}

@Composable
fun CardTitleRow(title: String, modifier: Modifier = Modifier, onClick: (() -> Unit)? = null) {
    // Keying remember on onClick keeps the same wrapper lambda across recompositions until the
    // caller passes a different onClick. When onClick is null, the wrapper does nothing, and
    // clickable is disabled in that case anyway.
    val clickAction: () -> Unit = remember(onClick) { { onClick?.invoke() } }
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The inner Row only wraps the title and arrow, so the tap target is their width rather
        // than the whole row.
        Row(
            modifier = Modifier.clickable(enabled = onClick != null, onClick = clickAction),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = title,
                style = MaterialTheme.typography.h6.copy(color = homeTypoDarkGray)
            )
            // The arrow is drawn only when a click handler exists, so only a tappable title shows
            // it.
            if (onClick != null) {
                Icon(
                    imageVector = Icons.Default.ArrowForward,
                    contentDescription = null,
                    modifier = Modifier.padding(start = 6.dp),
                    tint = homeTypoLightGray
                )
            }
        }
    }
}

@Composable
fun HomeDistanceLabel(distance: String, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = distance,
            style = med18.copy(color = homeTypoLightGray, fontWeight = FontWeight.Normal)
        )
        // The icon has a null contentDescription, so accessibility services announce only the
        // distance text.
        Icon(
            imageVector = Icons.Default.Place,
            contentDescription = null,
            modifier = Modifier.padding(start = 8.dp),
            tint = homeTypoLightGray
        )
    }
}

@Composable
fun SheetIcon(icon: Painter, modifier: Modifier = Modifier) {
    // Modifier order sets the sizes. At 200dp of available width, the square is 140dp. The 16dp
    // padding leaves a 108dp circle, and the 26dp horizontal padding leaves a 56dp by 108dp area
    // where Fit scales the painter.
    Image(
        painter = icon,
        contentDescription = null,
        modifier = modifier
            .fillMaxWidth(0.7f)
            .aspectRatio(1f)
            .padding(16.dp)
            .background(
                color = MaterialTheme.colors.onBackground.copy(alpha = 0.1f),
                shape = CircleShape
            )
            .padding(horizontal = 26.dp),
        contentScale = ContentScale.Fit,
    )
}
