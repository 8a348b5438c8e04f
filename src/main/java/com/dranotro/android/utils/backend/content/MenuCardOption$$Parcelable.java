/*
 * Writes a MenuCardOption to a Parcel and rebuilds it through Parceler's ParcelWrapper contract.
 * write emits an identity int, then ProductId and Name, and read must consume them in that same
 * order. An instance met again within one IdentityCollection is written and read as its identity
 * int only.
 */
package com.dranotro.android.utils.backend.content;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MenuCardOption$$Parcelable implements Parcelable,ParcelWrapper<MenuCardOption> {

    private MenuCardOption menuCardOption$$0;

    public MenuCardOption$$Parcelable(MenuCardOption  menucardoption$$2) {
        menuCardOption$$0 = menucardoption$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0 , int flag) {
        write(menuCardOption$$0, parcel$$0 , flag, new IdentityCollection());
    }

    /**
     * ProductId goes first as a long and Name second as a nullable string; read depends on exactly
     * this sequence.
     */
    public static void write(MenuCardOption menucardoption$$1, Parcel parcel$$1 , int flag, IdentityCollection identitycollection$$0) {
        int identity = identitycollection$$0 .getKey(menucardoption$$1);
        if (identity!= -1) {
            parcel$$1 .writeInt(identity);
        } else {
            parcel$$1 .writeInt(identitycollection$$0 .put(menucardoption$$1));
            parcel$$1 .writeLong(menucardoption$$1.ProductId);
            parcel$$1 .writeString(menucardoption$$1.Name);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public MenuCardOption getParcel() {
        return menuCardOption$$0;
    }

    /**
     * Android locates this static field by name, and each call starts a fresh IdentityCollection.
     */
    public static final Creator<MenuCardOption$$Parcelable> CREATOR = new Creator<MenuCardOption$$Parcelable>() {


        @Override
        public MenuCardOption$$Parcelable createFromParcel(Parcel  parcel$$6) {
            return new MenuCardOption$$Parcelable(read(parcel$$6, new IdentityCollection()));
        }

        @Override
        public MenuCardOption$$Parcelable[] newArray(int flag) {
            return new MenuCardOption$$Parcelable[flag];
        }
    } ;

    /**
     * An unknown identity builds and registers a new object, a reserved one throws
     * ParcelerRuntimeException, and any other known one returns the stored instance.
     */
    public static MenuCardOption read(Parcel  parcel$$4, IdentityCollection identityCollection$$3) {
        int identity = parcel$$4.readInt();
        if (!identityCollection$$3 .containsKey(identity)) {
            int reservedKey = identityCollection$$3.reserve();
            MenuCardOption menuCardOption3 = new MenuCardOption();
            identityCollection$$3.put(reservedKey, menuCardOption3);
            menuCardOption3.ProductId = parcel$$4.readLong();
            menuCardOption3.Name = parcel$$4.readString();
            identityCollection$$3.put(identity, menuCardOption3);
            return menuCardOption3;
        } else if (identityCollection$$3.isReserved(identity)) {
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        } else {
            return (MenuCardOption) identityCollection$$3.get(identity);
        }
    }
}
