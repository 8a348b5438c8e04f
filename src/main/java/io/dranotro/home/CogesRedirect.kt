/*
 * Shows the Coges sheet with the payload code for a Coges QR result, and the payment failure sheet
 * for any other result.
 */
package io.dranotro.home

import io.dranotro.model.scanner.ResolvedQrCode

internal class CogesRedirect(private val response: ResolvedQrCode, private val fragment: BaseHomeFragment) {

    fun show() {
        if (response is ResolvedQrCode.Coges) {
            fragment.showCogesSheet(response.Payload.Code)
        } else {
            fragment.showPaymentFailureSheet()
        }
    }

}
