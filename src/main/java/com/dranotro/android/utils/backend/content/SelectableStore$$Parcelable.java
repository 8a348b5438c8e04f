/*
 * Flattens a SelectableStore into a Parcel and back as a Parcelable wrapper. write emits the
 * identity key and then Lng, Id, Lat, Distance and Name, and read must consume them in that same
 * order and type. A store already written through the shared IdentityCollection is emitted as its
 * key only, which lets Survey parceling keep one instance shared across its Stores list.
 */
package com.dranotro.android.utils.backend.content;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class SelectableStore$$Parcelable
    implements Parcelable, ParcelWrapper<com.dranotro.android.utils.backend.content.SelectableStore>
{

    public SelectableStore$$Parcelable(com.dranotro.android.utils.backend.content.SelectableStore selectablestore)
    {
        mSelectableStore = selectablestore;
    }

    public com.dranotro.android.utils.backend.content.SelectableStore getParcel()
    {
        return mSelectableStore;
    }

    public void writeToParcel(Parcel parcel, int i)
    {
        write(mSelectableStore, parcel, i, new IdentityCollection());
    }

    /**
     * Survey$$Parcelable calls this directly with its own collection, so identity holds across the
     * whole survey.
     */
    public static void write(com.dranotro.android.utils.backend.content.SelectableStore selectablestore, Parcel parcel, int i, IdentityCollection identitycollection)
    {
        // A getKey result of -1 means this store has not been written yet.
        int j = identitycollection.getKey(selectablestore);
        if(j != -1)
        {
            parcel.writeInt(j);
        } else
        {
            parcel.writeInt(identitycollection.put(selectablestore));
            parcel.writeDouble(selectablestore.Lng);
            parcel.writeLong(selectablestore.Id);
            parcel.writeDouble(selectablestore.Lat);
            parcel.writeFloat(selectablestore.Distance);
            parcel.writeString(selectablestore.Name);
        }
    }

    /**
     * A known, fully built key returns the shared instance; a key that is still only reserved
     * aborts with ParcelerRuntimeException.
     */
    public static com.dranotro.android.utils.backend.content.SelectableStore read(Parcel parcel, IdentityCollection identitycollection)
    {
        int i = parcel.readInt();
        com.dranotro.android.utils.backend.content.SelectableStore selectablestore;
        if(identitycollection.containsKey(i))
        {
            if(identitycollection.isReserved(i))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (com.dranotro.android.utils.backend.content.SelectableStore)identitycollection.get(i);
        }
        // The blank store is registered under a freshly reserved key before its fields are read.
        int j = identitycollection.reserve();
        selectablestore = new com.dranotro.android.utils.backend.content.SelectableStore();
        identitycollection.put(j, selectablestore);
        selectablestore.Lng = parcel.readDouble();
        selectablestore.Id = parcel.readLong();
        selectablestore.Lat = parcel.readDouble();
        selectablestore.Distance = parcel.readFloat();
        selectablestore.Name = parcel.readString();
        // Recorded again under the parcel's key, so later back-references in the same read resolve
        // to it.
        identitycollection.put(i, selectablestore);
        return selectablestore;
    }

    public int describeContents()
    {
        return 0;
    }

    public static final android.os.Parcelable.Creator<SelectableStore$$Parcelable> CREATOR = new android.os.Parcelable.Creator<SelectableStore$$Parcelable>() {

        public SelectableStore$$Parcelable createFromParcel(Parcel parcel)
        {
            // Each top-level read starts its own IdentityCollection, mirroring writeToParcel.
            return new SelectableStore$$Parcelable(SelectableStore$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public SelectableStore$$Parcelable[] newArray(int i)
        {
            return new SelectableStore$$Parcelable[i];
        }

    }
;
    private com.dranotro.android.utils.backend.content.SelectableStore mSelectableStore;

}
