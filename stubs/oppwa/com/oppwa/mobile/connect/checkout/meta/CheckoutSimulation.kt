// Stand-in for the OPPWA mobile payment SDK (not served by the package registry here), for runs and tests here.
package com.oppwa.mobile.connect.checkout.meta

/**
 * The one switch of the stand-in checkout. Left null (always, outside tests) every checkout
 * answers canceled, unpaid. Test code may set a resource path to make checkouts answer paid
 * with it, as a SYNC transaction, and must reset it to null afterwards.
 */
object CheckoutSimulation {
    @JvmStatic
    @Volatile
    var paidResourcePath: String? = null
}
