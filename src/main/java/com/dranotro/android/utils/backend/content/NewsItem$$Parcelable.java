/*
 * Moves a NewsItem through an Android Parcel: write emits an identity key and then every field in
 * a fixed order, and read rebuilds the item by consuming the same values in the same order, so the
 * two methods must always change together. An IdentityCollection, new for each writeToParcel or
 * createFromParcel call, tracks instances already handled, so a repeated instance is written as
 * its key alone and read back as the same object. Nullable Longs go as -1 or as 1 plus the value,
 * lists as -1 or their size then elements, booleans as 1 or 0, and nested objects and dates
 * through their own writers.
 */
package com.dranotro.android.utils.backend.content;

import android.os.Parcelable;

public class NewsItem$$Parcelable
    implements Parcelable, org.parceler.ParcelWrapper<com.dranotro.android.utils.backend.content.NewsItem>
{

    /**
     * Each createFromParcel starts an empty IdentityCollection, so identity keys only match within
     * one parcelled NewsItem.
     */
    @SuppressWarnings("UnusedDeclaration")
    public final static Parcelable.Creator<com.dranotro.android.utils.backend.content.NewsItem$$Parcelable> CREATOR =
        new Parcelable.Creator<NewsItem$$Parcelable>() {

            public com.dranotro.android.utils.backend.content.NewsItem$$Parcelable createFromParcel(android.os.Parcel parcel) {
                return new com.dranotro.android.utils.backend.content.NewsItem$$Parcelable(
                    read(parcel, new org.parceler.IdentityCollection()));
            }

            public com.dranotro.android.utils.backend.content.NewsItem$$Parcelable[] newArray(int size) {
                return new com.dranotro.android.utils.backend.content.NewsItem$$Parcelable[size] ;
            }

        }
    ;
    /**
     * The wrapped item, written by writeToParcel and returned by getParcel; after createFromParcel
     * it is the freshly read NewsItem.
     */
    private com.dranotro.android.utils.backend.content.NewsItem newsItem$$0;

    public NewsItem$$Parcelable(com.dranotro.android.utils.backend.content.NewsItem
        newsItem$$2) {
        this.newsItem$$0 = newsItem$$2;
    }

    /**
     * Keys written here start from a new collection, and flags is passed on to the date writer and
     * to every nested writeParcelable call.
     */
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        write(newsItem$$0, parcel, flags, new org.parceler.IdentityCollection());
    }

    /**
     * identity must be the collection shared by the whole write, so that the nested date writes
     * see the same keys.
     */
    public static void write(com.dranotro.android.utils.backend.content.NewsItem newsItem$$2,
                             android.os.Parcel parcel,
                             int flags,
                             org.parceler.IdentityCollection identity) {
        // getKey returns -1 for an instance not yet written; any other value means the item
        // already appears earlier in this parcel, so only its key is emitted.
        int identity$$2 = identity.getKey(newsItem$$2);
        if (identity$$2 != -1) {
            parcel.writeInt(identity$$2);
        } else {
            // put registers the item and returns its new key, which goes first so that read can
            // tie the key to the rebuilt object.
            parcel.writeInt(identity.put(newsItem$$2));
            // Example: StoreIds [5, null] is written as 2, then 1 and long 5, then -1; a null list
            // is a single -1 and an empty list a single 0.
            if (newsItem$$2.StoreIds == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(newsItem$$2.StoreIds.size());
                for (Long long$$3 : newsItem$$2.StoreIds) {
                    if (long$$3 == null) {
                        parcel.writeInt(-1);
                    } else {
                        parcel.writeInt(1);
                        parcel.writeLong(long$$3);
                    }
                }
            }
            // Read treats only 1 as true.
            parcel.writeInt(newsItem$$2.ShowPopover ? 1 : 0);
            // A null Long is written as -1 alone, and any other value as 1 followed by the long;
            // every referenced-item id below uses the same shape.
            if (newsItem$$2.CustomId == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(newsItem$$2.CustomId);
            }
            parcel.writeInt(newsItem$$2.IsOpened ? 1 : 0);
            parcel.writeString(newsItem$$2.PictureUrl);
            // Both dates go through Date$$Parcelable with the same identity and flags, so their
            // encoding is defined there.
            java_.util.Date$$Parcelable.write(newsItem$$2.SendDate, parcel, flags, identity);
            if (newsItem$$2.CustomReferencedItemId == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(newsItem$$2.CustomReferencedItemId);
            }
            parcel.writeInt(newsItem$$2.HideFromFeed ? 1 : 0);
            java_.util.Date$$Parcelable.write(newsItem$$2.PopoverExpirationDate, parcel, flags, identity);
            parcel.writeLong(newsItem$$2.NewsId);
            parcel.writeInt(newsItem$$2.IsHidden ? 1 : 0);
            parcel.writeString(newsItem$$2.Message);
            // writeParcelable stores the value together with its class, so readParcelable can
            // recreate it with this wrapper's class loader.
            parcel.writeParcelable(newsItem$$2.GeneralNewsDetails, flags);
            // Each Media list carries its size or -1, then each element through writeParcelable.
            if (newsItem$$2.DetailsMedia == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(newsItem$$2.DetailsMedia.size());
                for (io.dranotro.model.content.Media media : newsItem$$2.DetailsMedia) {
                    parcel.writeParcelable(media, flags);
                }
            }
            if (newsItem$$2.AdditionalReferencedItemId == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(newsItem$$2.AdditionalReferencedItemId);
            }
            parcel.writeString(newsItem$$2.Title);
            parcel.writeString(newsItem$$2.MenuCardLinkText);
            parcel.writeParcelable(newsItem$$2.EventDetails, flags);
            if (newsItem$$2.FunctionFilters == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(newsItem$$2.FunctionFilters.size());
                for (String string$$2 : newsItem$$2.FunctionFilters) {
                    parcel.writeString(string$$2);
                }
            }
            // Type, ContentId and ModelVersion, like NewsId above, are written directly with no
            // null flag.
            parcel.writeInt(newsItem$$2.Type);
            parcel.writeString(newsItem$$2.LinkUrl);
            if (newsItem$$2.CoverMedia == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(newsItem$$2.CoverMedia.size());
                for (io.dranotro.model.content.Media media$$1 : newsItem$$2.CoverMedia) {
                    parcel.writeParcelable(media$$1, flags);
                }
            }
            parcel.writeParcelable(newsItem$$2.SurveyDetails, flags);
            if (newsItem$$2.ReferencedItemId == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(newsItem$$2.ReferencedItemId);
            }
            parcel.writeLong(newsItem$$2.ContentId);
            parcel.writeInt(newsItem$$2.JumpToReferencedItem ? 1 : 0);
            parcel.writeInt(newsItem$$2.ModelVersion);
            parcel.writeParcelable(newsItem$$2.MainMedia, flags);
        }
    }

    /**
     * Callers use this to unwrap the NewsItem that CREATOR rebuilt.
     */
    public com.dranotro.android.utils.backend.content.NewsItem getParcel() {
        return newsItem$$0;
    }

    /**
     * Reads from the parcel's current position in exactly the order write used; a single misplaced
     * value shifts every later read.
     */
    public static com.dranotro.android.utils.backend.content.NewsItem read(android.os.Parcel parcel,
                                                                        org.parceler.IdentityCollection identity) {
        int identity$$0 = parcel.readInt();
        // A known key means the item was read earlier in this parcel, so that instance is returned
        // and no fields are consumed; a key still only reserved names an unfinished item, and
        // reading stops with ParcelerRuntimeException.
        if (identity.containsKey(identity$$0)) {
            if (identity.isReserved(identity$$0)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.dranotro.android.utils.backend.content.NewsItem)identity.get(identity$$0));
        }
        // While its fields are read, the new instance is held under a reserved slot and not yet
        // under the parcel's key.
        int reservation$$0 = identity.reserve();
        com.dranotro.android.utils.backend.content.NewsItem newsItem$$1 = new com.dranotro.android.utils.backend.content.NewsItem();
        identity.put(reservation$$0, newsItem$$1);
        int int$$2 = parcel.readInt();
        java.util.List<Long> list$$3;
        // A negative count restores null and zero gives an empty list, mirroring the -1 or size
        // that write emitted.
        if (int$$2 < 0) {
            list$$3 = null;
        } else {
            list$$3 = new java.util.ArrayList<Long>(int$$2);
            for (int int$$1 = 0; int$$1 < int$$2; int$$1++) {
                Long long$$2;
                // Each element's flag decides between null and reading the long that follows it.
                if (parcel.readInt() < 0) {
                    long$$2 = null;
                } else {
                    long$$2 = parcel.readLong();
                }
                Long long$$1 = long$$2;
                list$$3.add(long$$1);
            }
        }
        newsItem$$1.StoreIds = list$$3;
        // Any value other than 1 reads as false.
        newsItem$$1.ShowPopover = parcel.readInt() == 1;
        Long long$$5;
        if (parcel.readInt() < 0) {
            long$$5 = null;
        } else {
            long$$5 = parcel.readLong();
        }
        newsItem$$1.CustomId = long$$5;
        newsItem$$1.IsOpened = parcel.readInt() == 1;
        newsItem$$1.PictureUrl = parcel.readString();
        newsItem$$1.SendDate = java_.util.Date$$Parcelable.read(parcel, identity);
        Long long$$7;
        if (parcel.readInt() < 0) {
            long$$7 = null;
        } else {
            long$$7 = parcel.readLong();
        }
        newsItem$$1.CustomReferencedItemId = long$$7;
        newsItem$$1.HideFromFeed = parcel.readInt() == 1;
        newsItem$$1.PopoverExpirationDate = java_.util.Date$$Parcelable.read(parcel, identity);
        newsItem$$1.NewsId = parcel.readLong();
        newsItem$$1.IsHidden = parcel.readInt() == 1;
        newsItem$$1.Message = parcel.readString();
        newsItem$$1.GeneralNewsDetails = parcel.readParcelable(com.dranotro.android.utils.backend.content.NewsItem$$Parcelable.class.getClassLoader());
        int int$$4 = parcel.readInt();
        java.util.List<io.dranotro.model.content.Media> list$$1;
        if (int$$4 < 0) {
            list$$1 = null;
        } else {
            list$$1 = new java.util.ArrayList<io.dranotro.model.content.Media>(int$$4);
            for (int int$$3 = 0; int$$3 < int$$4; int$$3++) {
                // Each element is cast to Media, so a different class named in the parcel fails
                // here with ClassCastException.
                list$$1.add(((io.dranotro.model.content.Media) parcel.readParcelable(com.dranotro.android.utils.backend.content.NewsItem$$Parcelable.class.getClassLoader())));
            }
        }
        newsItem$$1.DetailsMedia = list$$1;
        Long long$$9;
        if (parcel.readInt() < 0) {
            long$$9 = null;
        } else {
            long$$9 = parcel.readLong();
        }
        newsItem$$1.AdditionalReferencedItemId = long$$9;
        newsItem$$1.Title = parcel.readString();
        newsItem$$1.MenuCardLinkText = parcel.readString();
        newsItem$$1.EventDetails = parcel.readParcelable(com.dranotro.android.utils.backend.content.NewsItem$$Parcelable.class.getClassLoader());
        int int$$6 = parcel.readInt();
        java.util.List<String> list$$2;
        if (int$$6 < 0) {
            list$$2 = null;
        } else {
            list$$2 = new java.util.ArrayList<String>(int$$6);
            for (int int$$5 = 0; int$$5 < int$$6; int$$5++) {
                list$$2.add(parcel.readString());
            }
        }
        newsItem$$1.FunctionFilters = list$$2;
        newsItem$$1.Type = parcel.readInt();
        newsItem$$1.LinkUrl = parcel.readString();
        int int$$8 = parcel.readInt();
        java.util.List<io.dranotro.model.content.Media> list$$4;
        if (int$$8 < 0) {
            list$$4 = null;
        } else {
            list$$4 = new java.util.ArrayList<io.dranotro.model.content.Media>(int$$8);
            for (int int$$7 = 0; int$$7 < int$$8; int$$7++) {
                list$$4.add(((io.dranotro.model.content.Media) parcel.readParcelable(com.dranotro.android.utils.backend.content.NewsItem$$Parcelable.class.getClassLoader())));
            }
        }
        newsItem$$1.CoverMedia = list$$4;
        newsItem$$1.SurveyDetails = parcel.readParcelable(com.dranotro.android.utils.backend.content.NewsItem$$Parcelable.class.getClassLoader());
        Long long$$11;
        if (parcel.readInt() < 0) {
            long$$11 = null;
        } else {
            long$$11 = parcel.readLong();
        }
        newsItem$$1.ReferencedItemId = long$$11;
        newsItem$$1.ContentId = parcel.readLong();
        newsItem$$1.JumpToReferencedItem = parcel.readInt() == 1;
        newsItem$$1.ModelVersion = parcel.readInt();
        newsItem$$1.MainMedia = parcel.readParcelable(com.dranotro.android.utils.backend.content.NewsItem$$Parcelable.class.getClassLoader());
        // Once stored under the key from the parcel, a later repeat of that key in the same parcel
        // returns this same object.
        identity.put(identity$$0, newsItem$$1);
        return newsItem$$1;
    }

    /**
     * Zero tells Android the parcel holds no special objects such as file descriptors.
     */
    public int describeContents() {
        return 0;
    }

}
