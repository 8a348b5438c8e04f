/*
 * Picks the table check-in screen from a preorder history lookup. A successful result shows the
 * confirmation with its content, while any other result stores the metadata in Basket and opens
 * the menu.
 */
package io.dranotro.home

import io.dranotro.menu.preorder.Basket
import io.dranotro.model.menu.preorder.PreorderHistoryResponse
import io.dranotro.model.menu.preorder.TableMetadata
import io.dranotro.repositories.FlowResult

internal class TableServicePreorderResult(
    private val preorder: FlowResult<PreorderHistoryResponse>,
    private val fragment: BaseHomeFragment,
    private val metadata: TableMetadata,
) {

    fun show() {
        if (preorder is FlowResult.Success) {
            fragment.showTableCheckInConfirmation(preorder.content, metadata)
        } else {
            Basket.tableMeta = metadata
            fragment.showTableCheckInMenu(metadata)
        }
    }

}
