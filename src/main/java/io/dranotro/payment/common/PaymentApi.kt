/*
 * Merges the five provider API interfaces into one type, so that a single object can serve as
 * Payment.api.
 */
package io.dranotro.payment.common

import io.dranotro.payment.common.api.DummyPaymentApi
import io.dranotro.payment.common.api.FormPaymentApi
import io.dranotro.payment.common.api.TextPaymentApi
import io.dranotro.payment.common.api.VRPayPaymentApi
import io.dranotro.payment.common.api.WalletPaymentApi

interface PaymentApi :
    DummyPaymentApi,
    FormPaymentApi,
    TextPaymentApi,
    VRPayPaymentApi,
    WalletPaymentApi
