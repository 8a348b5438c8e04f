/*
 * Shows a home-screen card that pages through tracking zones, one zone per page. HomeUtilization
 * collects the view model's trackingZones flow only while the lifecycle is at least STARTED. It
 * draws nothing while loading, on failure, or when the list is empty. Each page shows the zone
 * name, the current time, a tendency label from TendencyDisplay and a ring filled by the occupancy
 * percentage. Tapping the card title navigates to the first zone, and tapping a zone name
 * navigates to that zone.
 */
package io.dranotro.home.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.dranotro.android.R
import io.dranotro.common.formatTime
import io.dranotro.home.homeBgGray
import io.dranotro.home.homeCircleBg
import io.dranotro.home.homeUtilizationGreen
import io.dranotro.home.homeUtilizationRed
import io.dranotro.home.med18
import io.dranotro.home.med20
import io.dranotro.home.med24
import io.dranotro.model.utilization.TrackingZone
import io.dranotro.repositories.FlowResult
import java.time.LocalTime

@OptIn(ExperimentalPagerApi::class)
@Composable
fun HomeUtilization(modifier: Modifier = Modifier,
                    model: HomeUtilizationViewModel = viewModel()) {

    val context = LocalContext.current
    val owner = LocalLifecycleOwner.current
    // Keying remember on the flow and the owner means the lifecycle-bound flow is rebuilt only
    // when one of them changes. Without it, every recomposition would create a new flow and
    // restart collection. Loading is the initial value, so nothing is drawn until the first
    // emission.
    val flowResult: FlowResult<List<TrackingZone>> by remember(model.trackingZones, owner) {
        model.trackingZones.flowWithLifecycle(owner.lifecycle, Lifecycle.State.STARTED)
    }.collectAsState(FlowResult.Loading())

    // The ring diameter is 120dp and its stroke is 16dp; the filled background circle is 4dp
    // smaller, 116dp, so it sits inside the ring.
    val pieDiagramStrokeWidth = 16.dp
    val pieDiagramHeight = 120.dp

    // The Fail and Loading branches emit no UI, so the whole card is absent in those states rather
    // than showing a placeholder.
    when(flowResult) {
        is FlowResult.Fail -> {}
        is FlowResult.Loading -> {}
        is FlowResult.Success -> {
            // flowResult is a delegated property, so Kotlin cannot smart-cast it after the is
            // check and the explicit cast is needed.
            val value = (flowResult as FlowResult.Success).content
            // An empty list shows no card at all, which also keeps value.first() and the pager's
            // count from running on an empty list.
            if(value.isNotEmpty()) {
                val pagerState = rememberPagerState()

                HomeCard {

                    // The title click always navigates to the first zone, whichever page is
                    // currently visible.
                    CardTitleRow(stringResource(id = R.string.utilization),
                        modifier
                    ) { model.navigate(context, value.first()) }

                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        HorizontalPager(
                            count = value.size,
                            state = pagerState,
                        ) {
                            // The pager passes the page index, which runs from 0 to value.size
                            // minus 1, so it indexes the list directly.
                            val thisItem = value[it]

                            Column {
                                Text(
                                    text = thisItem.Name,
                                    modifier = Modifier.clickable { model.navigate(context, thisItem) },
                                    style = med18,
                                )

                                Row (Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Bottom){
                                    Column (verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.End){
                                        Spacer(Modifier.height(20.dp))
                                        Text(text = stringResource(id = R.string.utilization_current), style = med20)
                                        // The time is read during composition, so it changes only
                                        // when this page recomposes and is not refreshed on a
                                        // timer.
                                        Text(text = LocalTime.now().formatTime() + " " +
                                                stringResource(id =
                                                R.string.oclock
                                                ), style = med20)
                                        Spacer(Modifier.height(20.dp))
                                        Text(text = stringResource(id = R.string.utilization_tendency), style = med20)
                                        TendencyDisplay(
                                            tendencyDegrees = thisItem.TrendAngle
                                        )
                                    }

                                    Box(
                                        Modifier.fillMaxHeight(),
                                        contentAlignment = Alignment.Center
                                    ) {
                                        // Box children are drawn in order, so the background
                                        // circle comes first, then the full gray ring as a track,
                                        // then the green ring, with the label on top.
                                        Box(
                                            Modifier
                                                .size(pieDiagramHeight - 4.dp)
                                                .clip(CircleShape)
                                                .background(homeCircleBg)
                                        )
                                        CircularProgressIndicator(
                                            progress = 1f,
                                            modifier = Modifier.size(pieDiagramHeight),
                                            color = homeBgGray,
                                            strokeWidth = pieDiagramStrokeWidth,
                                        )
                                        // The percentage is scaled to the 0 to 1 range that the
                                        // indicator expects; for example, 75 becomes 0.75 and
                                        // fills three quarters of the ring.
                                        CircularProgressIndicator(
                                            progress = (thisItem.OccupancyPercentage / 100f),
                                            modifier = Modifier.size(pieDiagramHeight),
                                            color = homeUtilizationGreen,
                                            strokeWidth = pieDiagramStrokeWidth,
                                        )
                                        Text(text = "${thisItem.OccupancyPercentage} %", style = med24)
                                    }
                                }

                                Spacer(Modifier.height(20.dp))
                            }
                        }

                        HomeCardPageIndicator(pagerState)
                    }

                }
            }
        }
    }
}

@Composable
private fun TendencyDisplay(tendencyDegrees: Float) {
    // The match uses exact float equality. Negative angles mean rising and are green, positive
    // angles mean falling and are red, and magnitude 22.5 is weak while 45 is strong. Any other
    // value, such as 30 or 0, shows the constant label.
    when (tendencyDegrees) {
        -22.5f -> Text(
            text = stringResource(id = R.string.utilization_rising_weak),
            style = med18.copy(color = homeUtilizationGreen)
        )
        -45f -> Text(
            text = stringResource(id = R.string.utilization_rising_strong),
            style = med18.copy(color = homeUtilizationGreen)
        )
        22.5f -> Text(
            text = stringResource(id = R.string.utilization_falling_weak),
            style = med18.copy(color = homeUtilizationRed)
        )
        45f -> Text(
            text = stringResource(id = R.string.utilization_falling_strong),
            style = med18.copy(color = homeUtilizationRed)
        )
        else -> Text(text = stringResource(id = R.string.utilization_constant), style = med18)
    }
}
