/*
 * Flattens a Tag into a Parcel and back as a Parcelable wrapper. write emits the identity key and
 * then Order, TagIds, PictureUrl, Id and Name, and read must consume the same sequence. With a
 * shared IdentityCollection, as Survey$$Parcelable passes, a tag written earlier is emitted as its
 * key only, and read returns the instance already built.
 */
package com.dranotro.android.utils.backend.content;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Tag$$Parcelable
    implements Parcelable, ParcelWrapper<com.dranotro.android.utils.backend.content.Tag>
{

    public Tag$$Parcelable(com.dranotro.android.utils.backend.content.Tag tag)
    {
        mTag = tag;
    }

    public com.dranotro.android.utils.backend.content.Tag getParcel()
    {
        return mTag;
    }

    public void writeToParcel(Parcel parcel, int i)
    {
        write(mTag, parcel, i, new IdentityCollection());
    }

    public static void write(com.dranotro.android.utils.backend.content.Tag tag, Parcel parcel, int i, IdentityCollection identitycollection)
    {
        int j = identitycollection.getKey(tag);
        if(j != -1)
        {
            parcel.writeInt(j);
        } else
        {
            parcel.writeInt(identitycollection.put(tag));
            // Order is a nullable Integer, written as -1 for null or as 1 followed by its value,
            // so Order 5 writes 1, 5.
            if(tag.Order == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                parcel.writeInt(tag.Order.intValue());
            }
            // TagIds writes -1 for null, otherwise its length and then each long. An empty array
            // writes just 0 and reads back as an empty array.
            if(tag.TagIds == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(tag.TagIds.length);
                long al[] = tag.TagIds;
                int k = al.length;
                for(int l = 0; l < k; l++)
                    parcel.writeLong(al[l]);

            }
            parcel.writeString(tag.PictureUrl);
            parcel.writeLong(tag.Id);
            parcel.writeString(tag.Name);
        }
    }

    public static com.dranotro.android.utils.backend.content.Tag read(Parcel parcel, IdentityCollection identitycollection)
    {
        int i = parcel.readInt();
        com.dranotro.android.utils.backend.content.Tag tag;
        int k;
        long al[];
        // A key already present returns the shared instance, or throws if it is only reserved and
        // so still being built.
        if(identitycollection.containsKey(i))
        {
            if(identitycollection.isReserved(i))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (com.dranotro.android.utils.backend.content.Tag)identitycollection.get(i);
        }
        // Registers the blank tag under a freshly reserved key before reading its fields.
        int j = identitycollection.reserve();
        tag = new com.dranotro.android.utils.backend.content.Tag();
        identitycollection.put(j, tag);
        // A negative marker restores a null Order; otherwise the next int is the value.
        if(parcel.readInt() < 0)
            tag.Order = null;
        else
            tag.Order = Integer.valueOf(parcel.readInt());
        k = parcel.readInt();
        if(k < 0)
        {
            tag.TagIds = null;
        } else
        {
            al = new long[k];
            tag.TagIds = al;
            for(int i1 = 0; i1 < k; i1++)
                al[i1] = parcel.readLong();

        }
        tag.PictureUrl = parcel.readString();
        tag.Id = parcel.readLong();
        tag.Name = parcel.readString();
        // Records the tag under the parcel's key as well.
        identitycollection.put(i, tag);
        return tag;
    }

    public int describeContents()
    {
        return 0;
    }

    public static final android.os.Parcelable.Creator<Tag$$Parcelable> CREATOR = new android.os.Parcelable.Creator<Tag$$Parcelable>() {

        public Tag$$Parcelable createFromParcel(Parcel parcel)
        {
            // Uses a fresh collection for each top-level read, matching writeToParcel.
            return new Tag$$Parcelable(Tag$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public Tag$$Parcelable[] newArray(int i)
        {
            return new Tag$$Parcelable[i];
        }

    }
;
    private com.dranotro.android.utils.backend.content.Tag mTag;

}
