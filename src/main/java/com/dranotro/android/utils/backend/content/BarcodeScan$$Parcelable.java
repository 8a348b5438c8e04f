/*
 * Turns a BarcodeScan into a Parcel and back, field by field, in a fixed order that read must
 * match exactly. write and read share an IdentityCollection. The first time an instance is seen,
 * it gets a key and its fields follow; later sightings write only the key, so repeated objects
 * come back as one instance. Null lists, arrays and boxed integers are marked with -1. Nested
 * date, option, question and tag objects go through their own static write and read helpers with
 * the same collection.
 */
package com.dranotro.android.utils.backend.content;

import android.os.Parcel;
import android.os.Parcelable;

import io.dranotro.model.transaction.NewLoyaltyPoint;
import io.dranotro.model.transaction.RedeemedCoupon;
import io.dranotro.model.transaction.ScanDetails;

import java_.util.Date$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class BarcodeScan$$Parcelable implements Parcelable, ParcelWrapper<com.dranotro.android.utils.backend.content.BarcodeScan> {

    /**
     * The wrapped object; the constructor stores it as given and getParcel returns it.
     */
    private com.dranotro.android.utils.backend.content.BarcodeScan barcodeScan$$0;

    public BarcodeScan$$Parcelable(com.dranotro.android.utils.backend.content.BarcodeScan barcodeScan$$2) {
        barcodeScan$$0 = barcodeScan$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        // Each top-level write starts a fresh collection, so identity keys are shared only within
        // this one parcel.
        write(barcodeScan$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(com.dranotro.android.utils.backend.content.BarcodeScan barcodeScan$$1, Parcel parcel$$0, int flags$$0, IdentityCollection identitycollection$$0) {
        // getKey gives -1 for an instance not yet written; any other value means only that key is
        // written, and the reader resolves it to the object it already built.
        int key = identitycollection$$0.getKey(barcodeScan$$1);
        if (key != -1) {
            parcel$$0.writeInt(key);
        } else {
            // put assigns the key that the reader sees first. The field writes below must keep the
            // same order as the reads in read, because a Parcel carries no field names.
            parcel$$0.writeInt(identitycollection$$0.put(barcodeScan$$1));
            parcel$$0.writeString(barcodeScan$$1.ReceiptPdfUrl);
            // Lists write their size and then each element, or -1 for null, so read can tell null
            // from empty (size 0).
            if (barcodeScan$$1.RedeemedCoupons == null) {
                parcel$$0.writeInt(-1);
            } else {
                parcel$$0.writeInt(barcodeScan$$1.RedeemedCoupons.size());
                for (java.lang.Object redeemedCoupon$$0 : barcodeScan$$1.RedeemedCoupons) {
                    parcel$$0.writeParcelable((RedeemedCoupon)redeemedCoupon$$0, flags$$0);
                }
            }
            // A boxed Integer takes a -1 flag for null, otherwise 1 followed by the value; a
            // stored value of -1 still works because the flag comes first.
            if (barcodeScan$$1.TotalActionPoints == null) {
                parcel$$0.writeInt(-1);
            } else {
                parcel$$0.writeInt(1);
                parcel$$0.writeInt(barcodeScan$$1.TotalActionPoints);
            }
            parcel$$0.writeDouble(barcodeScan$$1.BillTotalValue);
            // Booleans are written as 1 or 0.
            parcel$$0.writeInt(barcodeScan$$1.IsPromo ? 1 : 0);
            parcel$$0.writeInt(barcodeScan$$1.IsBillPerEmailAllowed ? 1 : 0);
            // Nested objects share the identity collection, so an object reachable twice is
            // written in full only once.
            java_.util.Date$$Parcelable.write(barcodeScan$$1.BillDate, parcel$$0, flags$$0, identitycollection$$0);
            parcel$$0.writeInt(barcodeScan$$1.IsBillViewAllowed ? 1 : 0);
            PaymentOptions$$Parcelable.write(barcodeScan$$1.PaymentOptions, parcel$$0, flags$$0, identitycollection$$0);
            if (barcodeScan$$1.IssuedActionPoints == null) {
                parcel$$0.writeInt(-1);
            } else {
                parcel$$0.writeInt(1);
                parcel$$0.writeInt(barcodeScan$$1.IssuedActionPoints);
            }
            FeedbackOptions$$Parcelable.write(barcodeScan$$1.FeedbackOptions, parcel$$0, flags$$0, identitycollection$$0);
            PostScanOptions$$Parcelable.write(barcodeScan$$1.PostScanOptions, parcel$$0, flags$$0, identitycollection$$0);
            parcel$$0.writeLong(barcodeScan$$1.StoreId);
            // ScanDetails and the coupon and loyalty point elements use Android's own
            // writeParcelable path rather than the identity collection, so each occurrence is
            // written in full.
            parcel$$0.writeParcelable(barcodeScan$$1.TransactionRequestData, flags$$0);
            parcel$$0.writeDouble(barcodeScan$$1.IssuedCashback);
            if (barcodeScan$$1.NewLoyaltyPoints == null) {
                parcel$$0.writeInt(-1);
            } else {
                parcel$$0.writeInt(barcodeScan$$1.NewLoyaltyPoints.size());
                for (java.lang.Object newLoyaltyPoint$$0 : barcodeScan$$1.NewLoyaltyPoints) {
                    parcel$$0.writeParcelable((NewLoyaltyPoint)newLoyaltyPoint$$0, flags$$0);
                }
            }
            parcel$$0.writeString(barcodeScan$$1.BillId);
            parcel$$0.writeString(barcodeScan$$1.PictureUrl);
            parcel$$0.writeInt(barcodeScan$$1.IsReturnAllowed ? 1 : 0);
            parcel$$0.writeString(barcodeScan$$1.LoyaltyProgramName);
            parcel$$0.writeInt(barcodeScan$$1.IsFinal ? 1 : 0);
            parcel$$0.writeLong(barcodeScan$$1.LoyaltyProgramId);
            parcel$$0.writeLong(barcodeScan$$1.BarcodeSubmissionId);
            parcel$$0.writeInt(barcodeScan$$1.ShowFilter ? 1 : 0);
            if (barcodeScan$$1.Questions == null) {
                parcel$$0.writeInt(-1);
            } else {
                // Arrays follow the list scheme: the length, or -1 for null, then each element
                // through its own writer.
                parcel$$0.writeInt(barcodeScan$$1.Questions.length);
                for (com.dranotro.android.utils.backend.content.Question question$$0 : barcodeScan$$1.Questions) {
                    Question$$Parcelable.write(question$$0, parcel$$0, flags$$0, identitycollection$$0);
                }
            }
            if (barcodeScan$$1.Tags == null) {
                parcel$$0.writeInt(-1);
            } else {
                parcel$$0.writeInt(barcodeScan$$1.Tags.length);
                for (com.dranotro.android.utils.backend.content.Tag tag$$0 : barcodeScan$$1.Tags) {
                    Tag$$Parcelable.write(tag$$0, parcel$$0, flags$$0, identitycollection$$0);
                }
            }
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried in the contents, so the flags are 0.
        return 0;
    }

    @Override
    public com.dranotro.android.utils.backend.content.BarcodeScan getParcel() {
        return barcodeScan$$0;
    }

    public static final Parcelable.Creator<com.dranotro.android.utils.backend.content.BarcodeScan$$Parcelable> CREATOR = new Parcelable.Creator<com.dranotro.android.utils.backend.content.BarcodeScan$$Parcelable>() {
        @Override
        public com.dranotro.android.utils.backend.content.BarcodeScan$$Parcelable createFromParcel(Parcel parcel$$1) {
            // Each unparcel starts a new identity collection, mirroring writeToParcel.
            return new com.dranotro.android.utils.backend.content.BarcodeScan$$Parcelable(read(parcel$$1, new IdentityCollection()));
        }

        @Override
        public com.dranotro.android.utils.backend.content.BarcodeScan$$Parcelable[] newArray(int size) {
            return new com.dranotro.android.utils.backend.content.BarcodeScan$$Parcelable[size];
        }
    };

    public static com.dranotro.android.utils.backend.content.BarcodeScan read(Parcel parcel$$2, IdentityCollection identitycollection$$1) {
        // The first int is the identity key that write produced with put or found with getKey.
        int key$$0 = parcel$$2.readInt();
        // A key already present means this instance was read earlier. If the key is only reserved,
        // its construction has not finished, so reading stops with an exception instead of
        // looping.
        if (identitycollection$$1.containsKey(key$$0)) {
            if (identitycollection$$1.isReserved(key$$0)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.dranotro.android.utils.backend.content.BarcodeScan) identitycollection$$1.get(key$$0);
        }
        // The empty object is stored under a freshly reserved key before any field is read, so
        // nested reads that come back to this instance find it rather than building another.
        int key$$1 = identitycollection$$1.reserve();
        com.dranotro.android.utils.backend.content.BarcodeScan barcodeScan$$3 = new com.dranotro.android.utils.backend.content.BarcodeScan();
        identitycollection$$1.put(key$$1, barcodeScan$$3);
        barcodeScan$$3.ReceiptPdfUrl = parcel$$2.readString();
        java.util.ArrayList<RedeemedCoupon> arraylist$$0;
        // A negative length means the list was null; otherwise the ArrayList is presized and
        // filled in written order.
        int length$$0 = parcel$$2.readInt();
        if (length$$0 < 0) {
            arraylist$$0 = null;
        } else {
            arraylist$$0 = new java.util.ArrayList<RedeemedCoupon>(length$$0);
            for (int i$$0 = 0; i$$0 < length$$0; i$$0++) {
                // Elements are read with this class's class loader, which has to be able to load
                // the RedeemedCoupon type.
                RedeemedCoupon redeemedCoupon$$1 = (RedeemedCoupon)parcel$$2.readParcelable(BarcodeScan$$Parcelable.class.getClassLoader());
                arraylist$$0.add(redeemedCoupon$$1);
            }
        }
        barcodeScan$$3.RedeemedCoupons = arraylist$$0;
        int int$$0 = parcel$$2.readInt();
        java.lang.Integer integer$$0;
        // The flag is read first, and the value int is consumed only when the flag is not
        // negative, matching the two-int layout in write.
        integer$$0 = int$$0 < 0 ? null : parcel$$2.readInt();
        barcodeScan$$3.TotalActionPoints = integer$$0;
        double double$$0 = parcel$$2.readDouble();
        barcodeScan$$3.BillTotalValue = double$$0;
        int int$$1 = parcel$$2.readInt();
        // Only 1 counts as true; any other int gives false.
        boolean boolean$$0 = int$$1 == 1;
        barcodeScan$$3.IsPromo = boolean$$0;
        int int$$2 = parcel$$2.readInt();
        boolean boolean$$1 = int$$2 == 1;
        barcodeScan$$3.IsBillPerEmailAllowed = boolean$$1;
        java.util.Date date$$0 = java_.util.Date$$Parcelable.read(parcel$$2, identitycollection$$1);
        barcodeScan$$3.BillDate = date$$0;
        int int$$3 = parcel$$2.readInt();
        boolean boolean$$2 = int$$3 == 1;
        barcodeScan$$3.IsBillViewAllowed = boolean$$2;
        com.dranotro.android.utils.backend.content.PaymentOptions paymentoptions$$0 = PaymentOptions$$Parcelable.read(parcel$$2, identitycollection$$1);
        barcodeScan$$3.PaymentOptions = paymentoptions$$0;
        int int$$4 = parcel$$2.readInt();
        java.lang.Integer integer$$1;
        integer$$1 = int$$4 < 0 ? null : parcel$$2.readInt();
        barcodeScan$$3.IssuedActionPoints = integer$$1;
        com.dranotro.android.utils.backend.content.FeedbackOptions feedbackoptions$$0 = FeedbackOptions$$Parcelable.read(parcel$$2, identitycollection$$1);
        barcodeScan$$3.FeedbackOptions = feedbackoptions$$0;
        com.dranotro.android.utils.backend.content.PostScanOptions postscanoptions$$0 = PostScanOptions$$Parcelable.read(parcel$$2, identitycollection$$1);
        barcodeScan$$3.PostScanOptions = postscanoptions$$0;
        long long$$0 = parcel$$2.readLong();
        barcodeScan$$3.StoreId = long$$0;
        // ScanDetails is read back with the same class loader, and a null written by
        // writeParcelable comes back as null.
        io.dranotro.model.transaction.ScanDetails scandetails$$0 = (ScanDetails)parcel$$2.readParcelable(BarcodeScan$$Parcelable.class.getClassLoader());
        barcodeScan$$3.TransactionRequestData = scandetails$$0;
        double double$$1 = parcel$$2.readDouble();
        barcodeScan$$3.IssuedCashback = double$$1;
        java.util.ArrayList<NewLoyaltyPoint> arraylist$$1;
        int length$$1 = parcel$$2.readInt();
        if (length$$1 < 0) {
            arraylist$$1 = null;
        } else {
            arraylist$$1 = new java.util.ArrayList<NewLoyaltyPoint>(length$$1);
            for (int i$$1 = 0; i$$1 < length$$1; i$$1++) {
                NewLoyaltyPoint newLoyaltyPoint$$1 = (NewLoyaltyPoint)parcel$$2.readParcelable(BarcodeScan$$Parcelable.class.getClassLoader());
                arraylist$$1.add(newLoyaltyPoint$$1);
            }
        }
        barcodeScan$$3.NewLoyaltyPoints = arraylist$$1;
        java.lang.String string$$0 = parcel$$2.readString();
        barcodeScan$$3.BillId = string$$0;
        java.lang.String string$$1 = parcel$$2.readString();
        barcodeScan$$3.PictureUrl = string$$1;
        int int$$5 = parcel$$2.readInt();
        boolean boolean$$3 = int$$5 == 1;
        barcodeScan$$3.IsReturnAllowed = boolean$$3;
        java.lang.String string$$2 = parcel$$2.readString();
        barcodeScan$$3.LoyaltyProgramName = string$$2;
        int int$$6 = parcel$$2.readInt();
        boolean boolean$$4 = int$$6 == 1;
        barcodeScan$$3.IsFinal = boolean$$4;
        long long$$1 = parcel$$2.readLong();
        barcodeScan$$3.LoyaltyProgramId = long$$1;
        long long$$2 = parcel$$2.readLong();
        barcodeScan$$3.BarcodeSubmissionId = long$$2;
        int int$$7 = parcel$$2.readInt();
        boolean boolean$$5 = int$$7 == 1;
        barcodeScan$$3.ShowFilter = boolean$$5;
        com.dranotro.android.utils.backend.content.Question[] arrayofquestion$$0;
        int length$$2 = parcel$$2.readInt();
        if (length$$2 < 0) {
            arrayofquestion$$0 = null;
        } else {
            // Arrays are rebuilt at the exact written length; each slot is filled by the Question
            // reader, which may return an instance already in the collection.
            arrayofquestion$$0 = new com.dranotro.android.utils.backend.content.Question[length$$2];
            for (int i$$2 = 0; i$$2 < length$$2; i$$2++) {
                com.dranotro.android.utils.backend.content.Question question$$1 = Question$$Parcelable.read(parcel$$2, identitycollection$$1);
                arrayofquestion$$0[i$$2] = question$$1;
            }
        }
        barcodeScan$$3.Questions = arrayofquestion$$0;
        com.dranotro.android.utils.backend.content.Tag[] arrayoftag$$0;
        int length$$3 = parcel$$2.readInt();
        if (length$$3 < 0) {
            arrayoftag$$0 = null;
        } else {
            arrayoftag$$0 = new com.dranotro.android.utils.backend.content.Tag[length$$3];
            for (int i$$3 = 0; i$$3 < length$$3; i$$3++) {
                com.dranotro.android.utils.backend.content.Tag tag$$1 = Tag$$Parcelable.read(parcel$$2, identitycollection$$1);
                arrayoftag$$0[i$$3] = tag$$1;
            }
        }
        barcodeScan$$3.Tags = arrayoftag$$0;
        // The object is put again under the key read at the start, so later references to that key
        // return this instance.
        identitycollection$$1.put(key$$0, barcodeScan$$3);
        return barcodeScan$$3;
    }
}
