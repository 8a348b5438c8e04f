/*
 * Lets a LocalTime be placed in and taken from an Android Parcel. Writing emits an identity key
 * for each instance and appends the LocalTimeConverter payload only on its first appearance within
 * an IdentityCollection; reading takes the key, then either returns the instance already decoded
 * under it or decodes the payload and records it. Both sides therefore depend on walking values in
 * the same order.
 */
package java_.time;

import android.os.Parcel;
import android.os.Parcelable;

import com.dranotro.android.utils.parceler.LocalTimeConverter;

import java.time.LocalTime;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class LocalTime$$Parcelable
    implements Parcelable, ParcelWrapper<LocalTime>
{

    public static final Creator<LocalTime$$Parcelable> CREATOR = new Creator<LocalTime$$Parcelable>() {


        public LocalTime$$Parcelable createFromParcel(Parcel parcel) {
            // Each rebuild starts from an empty IdentityCollection, so keys only refer back within
            // this one parcel read.
            return new LocalTime$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public LocalTime$$Parcelable[] newArray(int size) {
            return new LocalTime$$Parcelable[size];
        }

    };
    private LocalTime localTime$$0;

    public LocalTime$$Parcelable(LocalTime localTime) {
        localTime$$0 = localTime;
    }

    public void writeToParcel(Parcel parcel, int i) {
        // A new collection per top-level write means sharing of instances is tracked only within
        // this call.
        write(localTime$$0, parcel, i, new IdentityCollection());
    }

    public static void write(LocalTime localTime, Parcel parcel, int i, IdentityCollection identityCollection) {
        int key = identityCollection.getKey(localTime);
        // The instance was already written here, so only its key is emitted and the reader reuses
        // its cached copy.
        if (key != -1) {
            parcel.writeInt(key);
        } else {
            parcel.writeInt(identityCollection.put(localTime));
            (new LocalTimeConverter()).toParcel(localTime, parcel);
        }
    }

    public int describeContents() {
        return 0;
    }

    public LocalTime getParcel() {
        return localTime$$0;
    }

    public static LocalTime read(Parcel parcel, IdentityCollection identityCollection) {
        int key = parcel.readInt();
        if (identityCollection.containsKey(key)) {
            // The key exists but its value has not been filled in yet, which signals an instance
            // loop.
            if (identityCollection.isReserved(key)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (LocalTime) identityCollection.get(key);
            }
        } else {
            LocalTime localTime = (new LocalTimeConverter()).fromParcel(parcel);
            // Storing the decoded time under its key serves later back-references to the same key.
            identityCollection.put(key, localTime);
            return localTime;
        }
    }
}
