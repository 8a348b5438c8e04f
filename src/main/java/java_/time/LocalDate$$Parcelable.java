/*
 * Wraps a LocalDate so it can travel through an Android Parcel with the Parceler library. write
 * and read share one scheme: each value is preceded by an integer identity key, and the
 * LocalDateConverter payload follows only the first time an instance is met within one
 * IdentityCollection, so repeats become back-references. The reader must consume the same sequence
 * in the same order, caching each decoded value under its key.
 */
package java_.time;

import android.os.Parcel;
import android.os.Parcelable;

import com.dranotro.android.utils.parceler.LocalDateConverter;

import java.time.LocalDate;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class LocalDate$$Parcelable
    implements Parcelable, ParcelWrapper<LocalDate>
{

    public static final Creator<LocalDate$$Parcelable> CREATOR = new Creator<LocalDate$$Parcelable>() {


        public LocalDate$$Parcelable createFromParcel(Parcel parcel) {
            return new LocalDate$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public LocalDate$$Parcelable[] newArray(int size) {
            return new LocalDate$$Parcelable[size];
        }

    };
    private LocalDate localDate$$0;

    public LocalDate$$Parcelable(LocalDate localDate) {
        localDate$$0 = localDate;
    }

    public void writeToParcel(Parcel parcel, int i) {
        write(localDate$$0, parcel, i, new IdentityCollection());
    }

    public static void write(LocalDate localDate, Parcel parcel, int i, IdentityCollection identityCollection) {
        // getKey returns -1 for an instance not yet written through this collection.
        int key = identityCollection.getKey(localDate);
        if (key != -1) {
            parcel.writeInt(key);
        } else {
            // put assigns a fresh key, which is written ahead of the converter data so read learns
            // the key first; writing one date twice gives key k plus data, then k alone.
            parcel.writeInt(identityCollection.put(localDate));
            (new LocalDateConverter()).toParcel(localDate, parcel);
        }
    }

    /**
     * 0 declares that the parcel holds no special objects such as file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public LocalDate getParcel() {
        return localDate$$0;
    }

    public static LocalDate read(Parcel parcel, IdentityCollection identityCollection) {
        int key = parcel.readInt();
        if (identityCollection.containsKey(key)) {
            // A reserved key belongs to a value still under construction, so meeting it again
            // means a reference cycle that cannot be resolved.
            if (identityCollection.isReserved(key)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (LocalDate) identityCollection.get(key);
            }
        } else {
            LocalDate localDate = (new LocalDateConverter()).fromParcel(parcel);
            // Caching under the key just read lets a later back-reference to k return this same
            // instance.
            identityCollection.put(key, localDate);
            return localDate;
        }
    }
}
