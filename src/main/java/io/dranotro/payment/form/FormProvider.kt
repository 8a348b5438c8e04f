/*
 * Registers a provider with id -3 for FormActivity when Android creates this content provider at
 * process start.
 */
package io.dranotro.payment.form

import io.dranotro.common.NoOpContentProvider
import io.dranotro.payment.common.Payment
import io.dranotro.payment.common.Provider

class FormProvider : NoOpContentProvider() {

    override fun onCreate(): Boolean {
        Payment.registerProvider(Provider(-3, FormActivity::class.java))

        return true
    }
}
