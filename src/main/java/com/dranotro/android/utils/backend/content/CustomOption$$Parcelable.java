/*
 * Writes a CustomOption to a Parcel and rebuilds it through Parceler's ParcelWrapper contract.
 * write emits an identity int, then RequiresPicture, RequiresComment, Text and Id. read consumes
 * them in that same order, so a change on one side must be mirrored on the other. An identity
 * already present in the IdentityCollection is written or read as a back-reference only.
 */
package com.dranotro.android.utils.backend.content;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CustomOption$$Parcelable implements Parcelable,ParcelWrapper<CustomOption> {

    private CustomOption customOption$$0;

    public CustomOption$$Parcelable(CustomOption  customoption$$2) {
        customOption$$0 = customoption$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0 , int flag) {
        write(customOption$$0, parcel$$0 , flag, new IdentityCollection());
    }

    /**
     * The booleans become 1 or 0. Text may be null, because writeString accepts null and
     * readString returns it as null.
     */
    public static void write(CustomOption customoption$$1, Parcel parcel$$1 , int flag, IdentityCollection identitycollection$$0) {
        int identity = identitycollection$$0 .getKey(customoption$$1);
        if (identity!= -1) {
            parcel$$1 .writeInt(identity);
        } else {
            parcel$$1 .writeInt(identitycollection$$0 .put(customoption$$1));
            parcel$$1 .writeInt(customoption$$1.RequiresPicture ? 1 : 0);
            parcel$$1 .writeInt(customoption$$1.RequiresComment ? 1 : 0);
            parcel$$1 .writeString(customoption$$1.Text);
            // Id is written last, after Text, even though it is declared first in CustomOption.
            parcel$$1 .writeLong(customoption$$1.Id);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public CustomOption getParcel() {
        return customOption$$0;
    }

    /**
     * Each unparcel starts a fresh IdentityCollection, so the first identity read is always
     * treated as new.
     */
    public static final Creator<CustomOption$$Parcelable> CREATOR = new Creator<CustomOption$$Parcelable>() {


        @Override
        public CustomOption$$Parcelable createFromParcel(Parcel  parcel$$6) {
            return new CustomOption$$Parcelable(read(parcel$$6, new IdentityCollection()));
        }

        @Override
        public CustomOption$$Parcelable[] newArray(int flag) {
            return new CustomOption$$Parcelable[flag];
        }
    } ;

    /**
     * The branches are ordered differently from ContentItem's read but behave the same: an unknown
     * identity builds a new object, a reserved identity throws, and any other known identity
     * returns the stored instance.
     */
    public static CustomOption read(Parcel  parcel$$4, IdentityCollection identityCollection$$3) {
        int identity = parcel$$4.readInt();
        if (!identityCollection$$3 .containsKey(identity)) {
            // The empty object is registered under a reserved key before its fields are read, and
            // under the stream identity at the end. Later references to that identity then return
            // this instance.
            int reservedKey = identityCollection$$3.reserve();
            CustomOption customOption3 = new CustomOption();
            identityCollection$$3.put(reservedKey, customOption3);
            customOption3.RequiresPicture = parcel$$4.readInt()==1;
            customOption3.RequiresComment = parcel$$4.readInt()==1;
            customOption3.Text = parcel$$4.readString();
            customOption3.Id = parcel$$4.readLong();
            identityCollection$$3.put(identity, customOption3);
            return customOption3;
        } else if (identityCollection$$3.isReserved(identity)) {
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        } else {
            return (CustomOption) identityCollection$$3.get(identity);
        }
    }
}
