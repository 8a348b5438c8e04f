/*
 * Shows survey custom options in a spinner, using the platform's simple spinner item and dropdown
 * layouts.
 */
package io.dranotro.menu.preorder

import android.content.Context

import com.dranotro.android.utils.backend.content.CustomOption

import io.dranotro.common.adapters.ArrayAdapter

internal class BasketSurveyOptionAdapter(
    context: Context,
    options: Array<CustomOption>
) : ArrayAdapter<CustomOption>(
    context = context,
    resource = android.R.layout.simple_spinner_item,
    items = options,
    dropDownResource = android.R.layout.simple_spinner_dropdown_item
) {
    /**
     * Reports each option's own Id as its row id, which the spinner then passes to selection
     * listeners as their id argument.
     */
    override fun getItemId(position: Int): Long = (getItem(position) as CustomOption).Id
}
