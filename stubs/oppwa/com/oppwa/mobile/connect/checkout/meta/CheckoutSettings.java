// Stand-in for the OPPWA mobile payment SDK (not served by the package registry here), for runs and tests here.
package com.oppwa.mobile.connect.checkout.meta;

import com.oppwa.mobile.connect.provider.Connect;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/** What the checkout is started with; the setters return this for chaining. */
public class CheckoutSettings {
    private final String checkoutId;
    private final Set<String> paymentBrands;
    private final Connect.ProviderMode providerMode;
    private CheckoutSkipCVVMode skipCVVMode = CheckoutSkipCVVMode.NEVER;
    private boolean totalAmountRequired;
    private CheckoutStorePaymentDetailsMode storePaymentDetailsMode = CheckoutStorePaymentDetailsMode.NEVER;
    private String googlePayPaymentDataRequestJson;

    public CheckoutSettings(String checkoutId, Set<String> paymentBrands, Connect.ProviderMode providerMode) {
        this.checkoutId = checkoutId;
        this.paymentBrands = Collections.unmodifiableSet(new LinkedHashSet<>(paymentBrands));
        this.providerMode = providerMode;
    }

    public String getCheckoutId() { return checkoutId; }

    public Set<String> getPaymentBrands() { return paymentBrands; }

    public Connect.ProviderMode getProviderMode() { return providerMode; }

    public CheckoutSkipCVVMode getSkipCVVMode() { return skipCVVMode; }

    public CheckoutSettings setSkipCVVMode(CheckoutSkipCVVMode mode) {
        this.skipCVVMode = mode;
        return this;
    }

    public boolean isTotalAmountRequired() { return totalAmountRequired; }

    public CheckoutSettings setTotalAmountRequired(boolean required) {
        this.totalAmountRequired = required;
        return this;
    }

    public CheckoutStorePaymentDetailsMode getStorePaymentDetailsMode() { return storePaymentDetailsMode; }

    public CheckoutSettings setStorePaymentDetailsMode(CheckoutStorePaymentDetailsMode mode) {
        this.storePaymentDetailsMode = mode;
        return this;
    }

    public String getGooglePayPaymentDataRequestJson() { return googlePayPaymentDataRequestJson; }

    public CheckoutSettings setGooglePayPaymentDataRequestJson(String json) {
        this.googlePayPaymentDataRequestJson = json;
        return this;
    }
}
