/*
 * Registers DummyActivity as the payment provider for type 0 when Android creates this content
 * provider at app startup.
 */
package io.dranotro.payment.dummy

import io.dranotro.common.NoOpContentProvider
import io.dranotro.payment.common.Payment
import io.dranotro.payment.common.Provider

internal class DummyProvider : NoOpContentProvider() {
    override fun onCreate(): Boolean {
        Payment.registerProvider(
            Provider(
                type = 0,
                activityClass = DummyActivity::class.java
            )
        )
        return true
    }
}
