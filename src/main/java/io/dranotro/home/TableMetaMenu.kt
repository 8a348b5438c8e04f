/*
 * Stores the table metadata in the shared Basket, then opens the fragment's table check-in menu
 * with the same metadata.
 */
package io.dranotro.home

import io.dranotro.menu.preorder.Basket
import io.dranotro.model.menu.preorder.TableMetadata

internal class TableMetaMenu(private val metadata: TableMetadata, private val fragment: BaseHomeFragment) {

    fun show() {
        Basket.tableMeta = metadata
        fragment.showTableCheckInMenu(metadata)
    }
}
