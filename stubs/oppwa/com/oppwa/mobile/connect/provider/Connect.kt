// Stand-in for the OPPWA mobile payment SDK (not served by the package registry here), for runs and tests here.
package com.oppwa.mobile.connect.provider

/** Holder of the payment provider modes. */
object Connect {
    enum class ProviderMode { TEST, LIVE }
}
