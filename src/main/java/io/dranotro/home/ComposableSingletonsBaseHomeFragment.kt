/*
 * Holds fixed composable lambdas as singleton values on an object, so each is created once and can
 * be passed around by reference. One renders HomeScreen, another wraps that first lambda in
 * DranotroTheme, and two take a dismiss callback and show either a welcome or a table-service
 * status.
 */
package io.dranotro.home

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.stringResource
import com.dranotro.android.R
import io.dranotro.home.components.GenericStatus
import io.dranotro.home.components.SmartStoreWelcome
import io.dranotro.theme.DranotroTheme

internal object ComposableSingletonsBaseHomeFragment {

    internal val `lambda-1`: @Composable() () -> Unit =
        { HomeScreen() }

    /**
     * Reuses lambda-1 as the theme content, so lambda-1 must be declared above it, because object
     * properties initialize in textual order.
     */
    internal val `lambda-2`: @Composable() () -> Unit =
        { DranotroTheme(content = `lambda-1`) }

    /**
     * Passes false as the first argument and forwards the caller's dismiss callback unchanged.
     */
    internal val `lambda-3`: @Composable() (dismiss: () ->
    Unit) -> Unit =
        { dismiss ->
            SmartStoreWelcome(false, onDismiss = dismiss)
        }

    /**
     * Shows the empty table-service status with a close icon, where the OK label's action calls
     * the given dismiss callback.
     */
    internal val `lambda-4`: @Composable() (dismiss: () ->
    Unit) -> Unit =
        { dismiss ->
            GenericStatus(
                title = stringResource(id = R.string.table_service_title),
                text = stringResource(id = R.string.table_service_empty),
                icon = rememberVectorPainter(image = Icons.Outlined.Close),
                onDismiss = dismiss,
                dismissLabel = stringResource(id = R.string.ok)
            )
        }
}
