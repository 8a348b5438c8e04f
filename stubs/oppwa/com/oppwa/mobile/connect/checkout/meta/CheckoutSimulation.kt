// Stand-in for the OPPWA mobile payment SDK (not served by the package registry here), for runs and tests here.
package com.oppwa.mobile.connect.checkout.meta

/**
 * The one switch of the stand-in checkout. Left false (always, outside tests) every checkout
 * answers canceled, unpaid. Test code may set it to make checkouts answer paid, as a SYNC
 * transaction with the checkout's resource path, and must reset it to false afterwards.
 */
object CheckoutSimulation {
    @JvmStatic
    @Volatile
    var paid: Boolean = false
}
