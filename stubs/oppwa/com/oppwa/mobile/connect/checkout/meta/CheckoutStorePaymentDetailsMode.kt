// Stand-in for the OPPWA mobile payment SDK (not served by the package registry here), for runs and tests here.
package com.oppwa.mobile.connect.checkout.meta

/** Whether the checkout stores the entered payment details for later use. */
enum class CheckoutStorePaymentDetailsMode { NEVER, PROMPT, ALWAYS }
