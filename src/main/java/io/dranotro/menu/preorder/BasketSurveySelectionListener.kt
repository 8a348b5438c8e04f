/*
 * Records a spinner choice on the question as a one-element SelectionIds list holding the selected
 * row id.
 */
package io.dranotro.menu.preorder

import android.view.View
import android.widget.AdapterView

import com.dranotro.android.utils.backend.content.Question

internal class BasketSurveySelectionListener(private val question: Question) :
    AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        // Replaces any earlier selection; when nothing is selected the last ids stay.
        question.SelectionIds = listOf(id)
    }

    override fun onNothingSelected(parent: AdapterView<*>) {
    }
}
