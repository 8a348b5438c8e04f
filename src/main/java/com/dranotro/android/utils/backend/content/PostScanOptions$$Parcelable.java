/*
 * Moves a PostScanOptions through an Android Parcel as an identity key followed by one int for
 * AllowCallback, read back in the same order. Within one parcel, an instance seen again is written
 * as its key alone and read back as the same object; CREATOR and writeToParcel each start an empty
 * IdentityCollection.
 */
package com.dranotro.android.utils.backend.content;

import android.os.Parcelable;

public class PostScanOptions$$Parcelable
    implements Parcelable, org.parceler.ParcelWrapper<com.dranotro.android.utils.backend.content.PostScanOptions>
{

    @SuppressWarnings("UnusedDeclaration")
    public final static Parcelable.Creator<com.dranotro.android.utils.backend.content.PostScanOptions$$Parcelable> CREATOR =
        new Parcelable.Creator<PostScanOptions$$Parcelable>() {

            public com.dranotro.android.utils.backend.content.PostScanOptions$$Parcelable createFromParcel(android.os.Parcel parcel) {
                return new com.dranotro.android.utils.backend.content.PostScanOptions$$Parcelable(
                    read(parcel, new org.parceler.IdentityCollection()));
            }

            public com.dranotro.android.utils.backend.content.PostScanOptions$$Parcelable[] newArray(int size) {
                return new com.dranotro.android.utils.backend.content.PostScanOptions$$Parcelable[size] ;
            }

        }
    ;
    /**
     * The wrapped instance, written by writeToParcel and returned by getParcel.
     */
    private com.dranotro.android.utils.backend.content.PostScanOptions postScanOptions$$0;

    public PostScanOptions$$Parcelable(com.dranotro.android.utils.backend.content.PostScanOptions
        postScanOptions$$2) {
        this.postScanOptions$$0 = postScanOptions$$2;
    }

    public void writeToParcel(android.os.Parcel parcel, int flags) {
        write(postScanOptions$$0, parcel, flags, new org.parceler.IdentityCollection());
    }

    public static void write(com.dranotro.android.utils.backend.content.PostScanOptions postScanOptions$$2,
                             android.os.Parcel parcel,
                             int flags,
                             org.parceler.IdentityCollection identity) {
        // -1 from getKey means not yet written; any other key is emitted alone, with no field
        // after it.
        int identity$$2 = identity.getKey(postScanOptions$$2);
        if (identity$$2 != -1) {
            parcel.writeInt(identity$$2);
        } else {
            parcel.writeInt(identity.put(postScanOptions$$2));
            // Example: AllowCallback true writes the key and then 1; read maps only 1 back to
            // true.
            parcel.writeInt(postScanOptions$$2.AllowCallback ? 1 : 0);
        }
    }

    public com.dranotro.android.utils.backend.content.PostScanOptions getParcel() {
        return postScanOptions$$0;
    }

    public static com.dranotro.android.utils.backend.content.PostScanOptions read(android.os.Parcel parcel,
                                                                               org.parceler.IdentityCollection identity) {
        // A known key returns the earlier instance; a key still reserved names an unfinished
        // instance, so reading stops with ParcelerRuntimeException.
        int identity$$0 = parcel.readInt();
        if (identity.containsKey(identity$$0)) {
            if (identity.isReserved(identity$$0)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.dranotro.android.utils.backend.content.PostScanOptions)identity.get(identity$$0));
        }
        // Held under a reserved slot while AllowCallback is read, then stored under the parcel's
        // key so that later repeats of that key resolve to it.
        int reservation$$0 = identity.reserve();
        com.dranotro.android.utils.backend.content.PostScanOptions postScanOptions$$1 = new com.dranotro.android.utils.backend.content.PostScanOptions();
        identity.put(reservation$$0, postScanOptions$$1);
        postScanOptions$$1.AllowCallback = parcel.readInt() == 1;
        identity.put(identity$$0, postScanOptions$$1);
        return postScanOptions$$1;
    }

    /**
     * Zero: the parcel holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

}
