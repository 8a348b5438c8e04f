/*
 * Holds one ordered product's ids and quantity; Moshi generates its adapter.
 */
package io.dranotro.model.menu.preorder

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PreorderProductStub(val ProductId:Long, val PositionId:Long, val OrderedQuantity:Int)
