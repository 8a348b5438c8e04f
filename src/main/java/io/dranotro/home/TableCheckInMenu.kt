/*
 * Shows a success-style status sheet for a table, using its third-party id in both the title and
 * the hint. The continue button opens the menu screen from the fragment's activity, while dismiss
 * only closes the sheet.
 */
package io.dranotro.home

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.stringResource

import com.dranotro.android.R

import io.dranotro.common.openFragment
import io.dranotro.home.components.GenericStatus
import io.dranotro.menu.MenuFragment
import io.dranotro.model.menu.preorder.TableMetadata

private class TableCheckInMenu(
    private val metadata: TableMetadata,
    private val fragment: BaseHomeFragment
) {

    @Composable
    operator fun invoke(dismiss: () -> Unit) {
        // The number shown to the user is ThirdPartyId, not ExternalId, which the check-in request
        // uses.
        val title = stringResource(R.string.table_service_table_x, metadata.ThirdPartyId)
        val description = stringResource(R.string.table_service_hint, metadata.ThirdPartyId)
        val image = rememberVectorPainter(Icons.Outlined.CheckCircle)
        val button = stringResource(R.string.table_service_menu_button)
        GenericStatus(
            title = title,
            text = description,
            icon = image,
            onDismiss = dismiss,
            continueLabel = button,
            onContinue = {
                fragment.requireActivity().openFragment(MenuFragment::class)
            }
        )
    }
}
