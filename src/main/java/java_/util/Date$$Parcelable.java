/*
 * Wraps a java.util.Date for passing through an Android Parcel. Each write puts an integer
 * identity key first; the DateConverter payload follows only when this IdentityCollection has not
 * seen the instance before. read mirrors this, returning a cached Date for a known key or decoding
 * and caching a new one, so writes and reads must stay in matching order.
 */
package java_.util;

import android.os.Parcel;
import android.os.Parcelable;

import com.dranotro.android.utils.parceler.DateConverter;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Date$$Parcelable
    implements Parcelable, ParcelWrapper<Date>
{

    public static final Creator<Date$$Parcelable> CREATOR = new Creator<Date$$Parcelable>() {


        public Date$$Parcelable createFromParcel(Parcel parcel) {
            // Android calls this to rebuild the wrapper from a parcel, beginning with an empty
            // identity collection.
            return new Date$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public Date$$Parcelable[] newArray(int size) {
            return new Date$$Parcelable[size];
        }

    };
    private Date date$$0;

    public Date$$Parcelable(Date date) {
        date$$0 = date;
    }

    public void writeToParcel(Parcel parcel, int i) {
        write(date$$0, parcel, i, new IdentityCollection());
    }

    public static void write(Date date, Parcel parcel, int i, IdentityCollection identityCollection) {
        int key = identityCollection.getKey(date);
        if (key != -1) {
            // A repeated instance is written as its existing key alone, with no converter data
            // after it.
            parcel.writeInt(key);
        } else {
            parcel.writeInt(identityCollection.put(date));
            (new DateConverter()).toParcel(date, parcel);
        }
    }

    public int describeContents() {
        return 0;
    }

    public Date getParcel() {
        return date$$0;
    }

    public static Date read(Parcel parcel, IdentityCollection identityCollection) {
        int key = parcel.readInt();
        if (identityCollection.containsKey(key)) {
            // Hitting a reserved key means the Date is still being built further up the chain, so
            // deserialization stops with an exception.
            if (identityCollection.isReserved(key)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (Date) identityCollection.get(key);
            }
        } else {
            Date date = (new DateConverter()).fromParcel(parcel);
            // The key comes from the parcel itself, so the reader's numbering matches the
            // writer's.
            identityCollection.put(key, date);
            return date;
        }
    }
}
