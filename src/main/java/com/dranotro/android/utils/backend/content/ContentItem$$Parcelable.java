/*
 * Wraps a ContentItem so it can be written to and rebuilt from an Android Parcel through
 * Parceler's ParcelWrapper contract. writeToParcel and CREATOR.createFromParcel each start a fresh
 * IdentityCollection and hand off to the static write and read methods. Those two methods must
 * walk the fields in exactly the same order, because the parcel carries no field names. Each item
 * is preceded by an identity int, and an instance seen before in the same collection is written as
 * that int alone and read back as the already built object. Nullable lists and Longs carry an int
 * marker so that null survives the round trip as distinct from empty or zero.
 */
package com.dranotro.android.utils.backend.content;

import android.os.Parcel;
import android.os.Parcelable;

import io.dranotro.model.content.Event;
import io.dranotro.model.content.General;
import io.dranotro.model.content.Media;

import java.util.Iterator;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ContentItem$$Parcelable
    implements Parcelable, ParcelWrapper<ContentItem>
{

    /**
     * Android finds this static field by name when unparceling. Each createFromParcel uses a new
     * IdentityCollection, so identities from earlier parcels play no part.
     */
    public static final Parcelable.Creator<ContentItem$$Parcelable> CREATOR = new Parcelable.Creator<ContentItem$$Parcelable>() {


        public ContentItem$$Parcelable createFromParcel(Parcel parcel$$6) {
            return new ContentItem$$Parcelable(read(parcel$$6, new IdentityCollection()));
        }

        // The argument is only the array length; the slots stay null until the caller fills them.
        public ContentItem$$Parcelable[] newArray(int size) {
            return new ContentItem$$Parcelable[size] ;
        }

    }
    ;
    /**
     * The wrapped instance, set once by the constructor, returned as is by getParcel and flattened
     * by writeToParcel.
     */
    private ContentItem contentItem$$0;

    public ContentItem$$Parcelable(ContentItem contentItem$$2) {
        contentItem$$0 = contentItem$$2;
    }

    /**
     * A new identity map per call means getKey finds nothing here, so a top-level write always
     * emits the full field form rather than a back-reference.
     */
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(contentItem$$0, parcel$$0, flags, (new IdentityCollection()));
    }

    /**
     * A caller that passes a shared map across several writes gets any repeated ContentItem
     * instance written once, with later occurrences reduced to its identity int.
     */
    public static void write(ContentItem contentItem$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        // getKey yields -1 for an instance the map has not seen, and otherwise the key it was
        // stored under.
        int identity$$0 = identityMap$$0 .getKey(contentItem$$1);
        if (identity$$0 != (-1)) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            // put registers the instance and returns its new key. That key is written first so
            // read can register the rebuilt object under the same number.
            parcel$$1 .writeInt(identityMap$$0 .put(contentItem$$1));
            // Booleans travel as ints, 1 for true and 0 for false; read treats only 1 as true.
            parcel$$1 .writeInt(contentItem$$1.IsHidden? 1 : 0);
            parcel$$1 .writeString(contentItem$$1.Message);
            // writeParcelable accepts only Parcelable values, so General, Event, Survey and Media
            // must implement it. These nested objects go through the Parcel itself, not through
            // identityMap.
            parcel$$1 .writeParcelable(contentItem$$1.GeneralNewsDetails, flags);
            // A null list is written as -1 with no elements, and an empty list as 0. Example: two
            // media give 2 followed by two parcelables, and read rebuilds a list of size 2.
            if (contentItem$$1.DetailsMedia == null) {
                parcel$$1 .writeInt((-1));
            } else {
                parcel$$1 .writeInt(contentItem$$1 .DetailsMedia .size());
                Iterator<Media> iterator$$1 = contentItem$$1 .DetailsMedia .iterator();
                while (iterator$$1 .hasNext()) {
                    Media media$$0 = iterator$$1 .next();
                    parcel$$1 .writeParcelable(media$$0, flags);
                }
            }
            // For a nullable Long, -1 alone stands for null, and 1 followed by the long stands for
            // a value; read only checks whether the marker is negative.
            if (contentItem$$1.AdditionalReferencedItemId == null) {
                parcel$$1 .writeInt((-1));
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeLong(contentItem$$1.AdditionalReferencedItemId);
            }
            parcel$$1 .writeString(contentItem$$1.Title);
            parcel$$1 .writeString(contentItem$$1.MenuCardLinkText);
            parcel$$1 .writeParcelable(contentItem$$1.EventDetails, flags);
            if (contentItem$$1.FunctionFilters == null) {
                parcel$$1 .writeInt((-1));
            } else {
                parcel$$1 .writeInt(contentItem$$1 .FunctionFilters .size());
                Iterator<String> iterator$$2 = contentItem$$1 .FunctionFilters .iterator();
                while (iterator$$2 .hasNext()) {
                    String string$$1 = iterator$$2 .next();
                    parcel$$1 .writeString(string$$1);
                }
            }
            parcel$$1 .writeInt(contentItem$$1.Type);
            parcel$$1 .writeString(contentItem$$1.LinkUrl);
            if (contentItem$$1.CoverMedia == null) {
                parcel$$1 .writeInt((-1));
            } else {
                parcel$$1 .writeInt(contentItem$$1 .CoverMedia .size());
                Iterator<Media> iterator$$3 = contentItem$$1 .CoverMedia .iterator();
                while (iterator$$3 .hasNext()) {
                    Media media$$1 = iterator$$3 .next();
                    parcel$$1 .writeParcelable(media$$1, flags);
                }
            }
            parcel$$1 .writeParcelable(contentItem$$1.SurveyDetails, flags);
            if (contentItem$$1.ReferencedItemId == null) {
                parcel$$1 .writeInt((-1));
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeLong(contentItem$$1.ReferencedItemId);
            }
            // ContentId is a primitive long, so it is written without a null marker.
            parcel$$1 .writeLong(contentItem$$1.ContentId);
            parcel$$1 .writeInt(contentItem$$1.JumpToReferencedItem? 1 : 0);
            // ModelVersion is written as is. On read it overwrites the default of 1 that the
            // ContentItem constructor leaves.
            parcel$$1 .writeInt(contentItem$$1.ModelVersion);
            parcel$$1 .writeParcelable(contentItem$$1.MainMedia, flags);
        }
    }

    /**
     * The flattened form holds no file descriptors, so no content flags are reported.
     */
    public int describeContents() {
        return 0;
    }

    public ContentItem getParcel() {
        return contentItem$$0;
    }

    /**
     * The identity int is read first. A known identity returns the already built object, or throws
     * if isReserved reports it. An unknown identity rebuilds the item field by field in the order
     * write used.
     */
    public static ContentItem read(Parcel parcel$$4, IdentityCollection identityMap$$3) {
        int identity$$4 = parcel$$4 .readInt();
        if (identityMap$$3 .containsKey(identity$$4)) {
            if (identityMap$$3 .isReserved(identity$$4)) {
                // When isReserved reports the identity, reading stops with
                // ParcelerRuntimeException instead of returning the stored entry.
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return ((ContentItem) identityMap$$3 .get(identity$$4));
            }
        } else {
            // A key is reserved and the empty ContentItem is stored under it before any field is
            // read, so the object is registered while its fields are still being filled.
            int key$$2 = identityMap$$3 .reserve();
            // This requires ContentItem's public no-arg constructor, and every field below is
            // assigned directly.
            ContentItem contentItem$$3 = new ContentItem();
            identityMap$$3 .put(key$$2, contentItem$$3);
            contentItem$$3.IsHidden = (parcel$$4 .readInt() == 1);
            contentItem$$3.Message = parcel$$4 .readString();
            // The wrapper's own class loader is passed so the Parcel can resolve the nested
            // Parcelable classes.
            contentItem$$3.GeneralNewsDetails = ((General) parcel$$4 .readParcelable(ContentItem$$Parcelable.class.getClassLoader()));
            int int$$0 = parcel$$4 .readInt();
            java.util.ArrayList<Media> list$$0;
            // A negative count restores null; otherwise the count presizes the list and fixes how
            // many elements are read.
            if (int$$0 < 0) {
                list$$0 = null;
            } else {
                list$$0 = new java.util.ArrayList<Media>((int$$0));
                for (int i$$0 = 0; i$$0 < int$$0; i$$0 ++) {
                    list$$0 .add(((Media) parcel$$4 .readParcelable(ContentItem$$Parcelable.class.getClassLoader())));
                }
            }
            contentItem$$3.DetailsMedia = list$$0;
            // The condition runs first, so readLong is only consumed when the marker is not
            // negative, matching the 1-then-long that write emits.
            contentItem$$3.AdditionalReferencedItemId = (parcel$$4 .readInt() < 0 ? null : parcel$$4 .readLong());
            contentItem$$3.Title = parcel$$4 .readString();
            contentItem$$3.MenuCardLinkText = parcel$$4 .readString();
            contentItem$$3.EventDetails = ((Event) parcel$$4 .readParcelable(ContentItem$$Parcelable.class.getClassLoader()));
            int int$$1 = parcel$$4 .readInt();
            java.util.ArrayList<String> list$$1;
            if (int$$1 < 0) {
                list$$1 = null;
            } else {
                list$$1 = new java.util.ArrayList<String>((int$$1));
                for (int i$$1 = 0; i$$1 < int$$1; i$$1 ++) {
                    list$$1 .add(parcel$$4 .readString());
                }
            }
            contentItem$$3.FunctionFilters = list$$1;
            contentItem$$3.Type = parcel$$4 .readInt();
            contentItem$$3.LinkUrl = parcel$$4 .readString();
            int int$$2 = parcel$$4 .readInt();
            java.util.ArrayList<Media> list$$2;
            if (int$$2 < 0) {
                list$$2 = null;
            } else {
                list$$2 = new java.util.ArrayList<Media>((int$$2));
                for (int i$$2 = 0; i$$2 < int$$2; i$$2 ++) {
                    list$$2 .add(((Media) parcel$$4 .readParcelable(ContentItem$$Parcelable.class.getClassLoader())));
                }
            }
            contentItem$$3.CoverMedia = list$$2;
            contentItem$$3.SurveyDetails = ((io.dranotro.model.content.Survey) parcel$$4 .readParcelable(ContentItem$$Parcelable.class.getClassLoader()));
            contentItem$$3.ReferencedItemId = (parcel$$4 .readInt() < 0 ? null : parcel$$4 .readLong());
            contentItem$$3.ContentId = parcel$$4 .readLong();
            contentItem$$3.JumpToReferencedItem = (parcel$$4 .readInt() == 1);
            contentItem$$3.ModelVersion = parcel$$4 .readInt();
            contentItem$$3.MainMedia = ((Media) parcel$$4 .readParcelable(ContentItem$$Parcelable.class.getClassLoader()));
            // The item is also stored under the identity from the stream, so a later
            // back-reference to that number returns this same instance.
            identityMap$$3 .put(identity$$4, contentItem$$3);
            return contentItem$$3;
        }
    }

}
