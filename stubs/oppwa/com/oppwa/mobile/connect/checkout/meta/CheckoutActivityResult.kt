// Stand-in for the OPPWA mobile payment SDK (not served by the package registry here), for runs and tests here.
package com.oppwa.mobile.connect.checkout.meta

import com.oppwa.mobile.connect.provider.Transaction

/**
 * Outcome of a checkout: canceled, errored, or done with the payment's resource path and the
 * transaction that was carried out.
 */
class CheckoutActivityResult(
    val isCanceled: Boolean,
    val isErrored: Boolean,
    val resourcePath: String?,
    val transaction: Transaction?,
) {
    companion object {
        @JvmStatic
        fun canceled(): CheckoutActivityResult = CheckoutActivityResult(true, false, null, null)
    }
}
