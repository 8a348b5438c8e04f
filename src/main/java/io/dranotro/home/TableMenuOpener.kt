/*
 * Opens the fragment's table check-in menu for the given metadata, without updating Basket.
 */
package io.dranotro.home

import io.dranotro.model.menu.preorder.TableMetadata

internal class TableMenuOpener(private val fragment: BaseHomeFragment, private val metadata: TableMetadata) {

    fun show() {
        fragment.showTableCheckInMenu(metadata)
    }

}
