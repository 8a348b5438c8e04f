/*
 * Lays out the home page as one vertically scrolling column on a light gray background. The
 * slider, balance, menu, news, stores and utilization sections are stacked in a fixed order. None
 * of the sections takes arguments, so the column controls only their order and spacing.
 */
package io.dranotro.home

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.ExperimentalPagerApi
import io.dranotro.home.components.HomeBalance
import io.dranotro.home.components.HomeNews
import io.dranotro.home.components.HomeSlider
import io.dranotro.home.components.HomeStores
import io.dranotro.home.components.HomeUtilization
import io.dranotro.home.menu.HomeMenu

@OptIn(ExperimentalAnimationApi::class, ExperimentalPagerApi::class)
@Composable
fun HomeScreen(modifier: Modifier = Modifier){
    // With spacedBy(24.dp), every pair of children gets a 24dp gap, and the top and bottom spacers
    // count as children too.
    Column(
        modifier = modifier
            .background(homeBgGray)
            .fillMaxHeight()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(24.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // This spacer's 8dp plus one 24dp gap puts the slider 32dp below the top.
        Spacer(Modifier.height(8.dp))
        HomeSlider()
        HomeBalance()
        HomeMenu()
        HomeNews()
        HomeStores()
        HomeUtilization()
        // The 24dp gap plus this spacer's 48dp leaves 72dp after the utilization section.
        Spacer(Modifier.height(48.dp))
    }
}
