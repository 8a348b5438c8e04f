/*
 * Holds a payment's provider id, tip, amount, payment id and list of provider options.
 */
package com.dranotro.android.utils.backend.content;

import io.dranotro.model.payment.PaymentOption;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class PaymentOptions {

    public long ProviderId;

    public double TipHeight;
    public double Amount;

    public String DranotroPaymentId;
    public List<PaymentOption> Providers;

}
