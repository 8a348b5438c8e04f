/*
 * Registers TextActivity with Payment as provider -1 when this content provider is created.
 */
package io.dranotro.payment.text

import io.dranotro.common.NoOpContentProvider
import io.dranotro.payment.common.Payment
import io.dranotro.payment.common.Provider

class TextProvider : NoOpContentProvider() {
    override fun onCreate(): Boolean {
        Payment.registerProvider(Provider(-1, TextActivity::class.java))

        return true
    }
}
