/*
 * Text watcher that copies the field's text into the question's Comment as the user types; the
 * before and after callbacks do nothing.
 */
package io.dranotro.menu.preorder

import android.text.Editable
import android.text.TextWatcher

import com.dranotro.android.utils.backend.content.Question

internal class BasketFragmentOnViewCreatedLambda18DoOnTextChanged1(private val question: Question) :
    TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Runs on every change, so Comment always holds the whole current text; a null s becomes
        // the text "null".
        question.Comment = s.toString()
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
