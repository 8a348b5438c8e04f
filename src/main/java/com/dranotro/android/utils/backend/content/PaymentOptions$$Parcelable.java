/*
 * Moves a PaymentOptions through an Android Parcel, with an IdentityCollection so that an instance
 * seen twice in one parcel is written as its key and read back as the same object. CREATOR and
 * writeToParcel each start a new collection, and getParcel hands back the wrapped or rebuilt
 * instance.
 */
package com.dranotro.android.utils.backend.content;

import android.os.Parcelable;

/**
 * Parcel wrapper for PaymentOptions. The write order is ProviderId, TipHeight, Amount, Providers,
 * DranotroPaymentId, and read must follow exactly the same order.
 */
public class PaymentOptions$$Parcelable
    implements Parcelable, org.parceler.ParcelWrapper<com.dranotro.android.utils.backend.content.PaymentOptions>
{

    /**
     * createFromParcel reads with a fresh IdentityCollection, so keys from another parcel never
     * match.
     */
    @SuppressWarnings("UnusedDeclaration")
    public final static Parcelable.Creator<com.dranotro.android.utils.backend.content.PaymentOptions$$Parcelable> CREATOR =
        new Parcelable.Creator<PaymentOptions$$Parcelable>() {

            public com.dranotro.android.utils.backend.content.PaymentOptions$$Parcelable createFromParcel(android.os.Parcel parcel) {
                return new com.dranotro.android.utils.backend.content.PaymentOptions$$Parcelable(
                    read(parcel, new org.parceler.IdentityCollection()));
            }

            public com.dranotro.android.utils.backend.content.PaymentOptions$$Parcelable[] newArray(int size) {
                return new com.dranotro.android.utils.backend.content.PaymentOptions$$Parcelable[size] ;
            }

        }
    ;
    private com.dranotro.android.utils.backend.content.PaymentOptions paymentOptions$$0;

    public PaymentOptions$$Parcelable(com.dranotro.android.utils.backend.content.PaymentOptions
        paymentOptions$$2) {
        this.paymentOptions$$0 = paymentOptions$$2;
    }

    public void writeToParcel(android.os.Parcel parcel, int flags) {
        write(paymentOptions$$0, parcel, flags, new org.parceler.IdentityCollection());
    }

    public static void write(com.dranotro.android.utils.backend.content.PaymentOptions paymentOptions$$2,
                             android.os.Parcel parcel,
                             int flags,
                             org.parceler.IdentityCollection identity) {
        // -1 marks an instance not yet written; otherwise only its earlier key is written and no
        // fields follow.
        int identity$$2 = identity.getKey(paymentOptions$$2);
        if (identity$$2 != -1) {
            parcel.writeInt(identity$$2);
        } else {
            parcel.writeInt(identity.put(paymentOptions$$2));
            // ProviderId, TipHeight and Amount are primitives, so they are written without null
            // flags and always take their slots.
            parcel.writeLong(paymentOptions$$2.ProviderId);
            parcel.writeDouble(paymentOptions$$2.TipHeight);
            parcel.writeDouble(paymentOptions$$2.Amount);
            // Example: two providers write 2 and then two parcelables; a null list writes just -1,
            // which read turns back into null.
            if (paymentOptions$$2.Providers == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(paymentOptions$$2.Providers.size());
                for (io.dranotro.model.payment.PaymentOption paymentOption : paymentOptions$$2.Providers) {
                    parcel.writeParcelable(paymentOption, flags);
                }
            }
            // writeString also carries a null payment id, which readString returns as null.
            parcel.writeString(paymentOptions$$2.DranotroPaymentId);
        }
    }

    public com.dranotro.android.utils.backend.content.PaymentOptions getParcel() {
        return paymentOptions$$0;
    }

    public static com.dranotro.android.utils.backend.content.PaymentOptions read(android.os.Parcel parcel,
                                                                              org.parceler.IdentityCollection identity) {
        // A known key returns the earlier instance without reading fields; a reserved key means
        // that instance is still being built, and reading stops with ParcelerRuntimeException.
        int identity$$0 = parcel.readInt();
        if (identity.containsKey(identity$$0)) {
            if (identity.isReserved(identity$$0)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.dranotro.android.utils.backend.content.PaymentOptions)identity.get(identity$$0));
        }
        // The new object sits under a reserved slot while its fields are read and is stored under
        // the parcel's key at the end.
        int reservation$$0 = identity.reserve();
        com.dranotro.android.utils.backend.content.PaymentOptions paymentOptions$$1 = new com.dranotro.android.utils.backend.content.PaymentOptions();
        identity.put(reservation$$0, paymentOptions$$1);
        paymentOptions$$1.ProviderId = parcel.readLong();
        paymentOptions$$1.TipHeight = parcel.readDouble();
        paymentOptions$$1.Amount = parcel.readDouble();
        int int$$2 = parcel.readInt();
        java.util.List<io.dranotro.model.payment.PaymentOption> list$$1;
        if (int$$2 < 0) {
            list$$1 = null;
        } else {
            list$$1 = new java.util.ArrayList<io.dranotro.model.payment.PaymentOption>(int$$2);
            for (int int$$1 = 0; int$$1 < int$$2; int$$1++) {
                // Each element is read with this wrapper's class loader and cast to PaymentOption.
                list$$1.add(((io.dranotro.model.payment.PaymentOption) parcel.readParcelable(com.dranotro.android.utils.backend.content.PaymentOptions$$Parcelable.class.getClassLoader())));
            }
        }
        paymentOptions$$1.Providers = list$$1;
        paymentOptions$$1.DranotroPaymentId = parcel.readString();
        identity.put(identity$$0, paymentOptions$$1);
        return paymentOptions$$1;
    }

    /**
     * Zero: the parcel holds no file descriptors or other special objects.
     */
    public int describeContents() {
        return 0;
    }

}
