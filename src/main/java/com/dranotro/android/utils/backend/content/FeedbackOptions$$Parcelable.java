/*
 * Writes FeedbackOptions to a Parcel and rebuilds it through Parceler's ParcelWrapper contract.
 * Both text fields are written after an identity int, and read must take them back in the same
 * order. An identity already in the shared IdentityCollection is written or read as a
 * back-reference instead of a second copy.
 */
package com.dranotro.android.utils.backend.content;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class FeedbackOptions$$Parcelable implements Parcelable,ParcelWrapper<FeedbackOptions> {

    private FeedbackOptions feedbackOptions$$0;

    public FeedbackOptions$$Parcelable(FeedbackOptions  feedbackoptions$$2) {
        feedbackOptions$$0 = feedbackoptions$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0 , int flag) {
        write(feedbackOptions$$0, parcel$$0 , flag, new IdentityCollection());
    }

    /**
     * BadFeedbackComment is written before ThankForRatingText, the reverse of their declaration
     * order. read follows this write order, not the field order.
     */
    public static void write(FeedbackOptions feedbackoptions$$1, Parcel parcel$$1 , int flag, IdentityCollection identitycollection$$0) {
        int identity = identitycollection$$0 .getKey(feedbackoptions$$1);
        if (identity!= -1) {
            parcel$$1 .writeInt(identity);
        } else {
            // put returns the key for this new instance, and that key is written ahead of the
            // fields so read can register the rebuilt object under it.
            parcel$$1 .writeInt(identitycollection$$0 .put(feedbackoptions$$1));
            parcel$$1 .writeString(feedbackoptions$$1.BadFeedbackComment);
            parcel$$1 .writeString(feedbackoptions$$1.ThankForRatingText);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public FeedbackOptions getParcel() {
        return feedbackOptions$$0;
    }

    /**
     * A fresh IdentityCollection per createFromParcel means only back-references within this
     * single parcel can resolve.
     */
    public static final Creator<FeedbackOptions$$Parcelable> CREATOR = new Creator<FeedbackOptions$$Parcelable>() {


        @Override
        public FeedbackOptions$$Parcelable createFromParcel(Parcel  parcel$$6) {
            return new FeedbackOptions$$Parcelable(read(parcel$$6, new IdentityCollection()));
        }

        @Override
        public FeedbackOptions$$Parcelable[] newArray(int flag) {
            return new FeedbackOptions$$Parcelable[flag];
        }
    } ;

    /**
     * An unknown identity builds and registers a new object, a reserved one throws
     * ParcelerRuntimeException, and any other known one returns the instance already built.
     */
    public static FeedbackOptions read(Parcel  parcel$$4, IdentityCollection identityCollection$$3) {
        int identity = parcel$$4.readInt();
        if (!identityCollection$$3 .containsKey(identity)) {
            int reservedKey = identityCollection$$3.reserve();
            FeedbackOptions feedbackOptions3 = new FeedbackOptions();
            identityCollection$$3.put(reservedKey, feedbackOptions3);
            feedbackOptions3.BadFeedbackComment = parcel$$4.readString();
            feedbackOptions3.ThankForRatingText = parcel$$4.readString();
            identityCollection$$3.put(identity, feedbackOptions3);
            return feedbackOptions3;
        } else if (identityCollection$$3.isReserved(identity)) {
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        } else {
            return (FeedbackOptions) identityCollection$$3.get(identity);
        }
    }
}
