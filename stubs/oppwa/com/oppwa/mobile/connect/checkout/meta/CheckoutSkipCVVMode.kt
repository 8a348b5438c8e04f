// Stand-in for the OPPWA mobile payment SDK (not served by the package registry here), for runs and tests here.
package com.oppwa.mobile.connect.checkout.meta

/** When the checkout may skip asking for the card's CVV. */
enum class CheckoutSkipCVVMode { NEVER, FOR_STORED_CARDS, ALWAYS }
