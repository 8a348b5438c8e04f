/*
 * Flattens a Survey, including its inherited questions, tags and filter flag, into a Parcel and
 * rebuilds it. write walks the fields in a fixed order and hands the ValidTill date and each
 * store, question and tag to the matching static writer with the same IdentityCollection, and read
 * consumes the same sequence. Because the collection is shared through the whole tree, an object
 * reachable twice, such as one SelectableStore listed twice, is written once and then as its key.
 * It comes back as a single shared instance.
 */
package com.dranotro.android.utils.backend.content;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import java_.time.LocalDate$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Survey$$Parcelable
    implements Parcelable, ParcelWrapper<com.dranotro.android.utils.backend.content.Survey>
{

    public Survey$$Parcelable(com.dranotro.android.utils.backend.content.Survey survey)
    {
        mSurvey = survey;
    }

    public com.dranotro.android.utils.backend.content.Survey getParcel()
    {
        return mSurvey;
    }

    /**
     * Uses a fresh collection for each top-level write, so keys restart for each parcel.
     */
    public void writeToParcel(Parcel parcel, int i)
    {
        write(mSurvey, parcel, i, new IdentityCollection());
    }

    /**
     * Emits only the key when this survey was already written through the collection; otherwise
     * the key from put is followed by the fields.
     */
    public static void write(com.dranotro.android.utils.backend.content.Survey survey, Parcel parcel, int i, IdentityCollection identitycollection)
    {
        int j = identitycollection.getKey(survey);
        if(j != -1)
        {
            parcel.writeInt(j);
        } else
        {
            parcel.writeInt(identitycollection.put(survey));
            parcel.writeString(survey.IconUrl);
            parcel.writeString(survey.ResultsUrl);
            parcel.writeLong(survey.StoreId);
            // ValidTill is delegated to LocalDate$$Parcelable, and read calls its counterpart at
            // the same point.
            LocalDate$$Parcelable.write(survey.ValidTill, parcel, i, identitycollection);
            parcel.writeLong(survey.Id);
            // A null Stores writes count -1 and an empty list writes 0. read turns a negative
            // count back into null and otherwise builds an ArrayList of that size.
            if(survey.Stores == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(survey.Stores.size());
                SelectableStore selectablestore;
                for(Iterator iterator = survey.Stores.iterator(); iterator.hasNext(); SelectableStore$$Parcelable.write(selectablestore, parcel, i, identitycollection))
                    selectablestore = (SelectableStore)iterator.next();

            }
            parcel.writeLong(survey.LoyaltyProgramId);
            parcel.writeString(survey.Name);
            // Flags are written as 1 or 0 and are read back as true only for 1.
            parcel.writeInt(survey.AllowResultPublishing ? 1 : 0);
            parcel.writeInt(survey.ShowFilter ? 1 : 0);
            // Questions and Tags use the same -1-for-null convention, followed by one nested
            // record per element in array order.
            if(survey.Questions == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(survey.Questions.length);
                Question aquestion[] = survey.Questions;
                int k = aquestion.length;
                for(int i1 = 0; i1 < k; i1++)
                    Question$$Parcelable.write(aquestion[i1], parcel, i, identitycollection);

            }
            if(survey.Tags == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(survey.Tags.length);
                Tag atag[] = survey.Tags;
                int j1 = atag.length;
                for(int k1 = 0; k1 < j1; k1++)
                    Tag$$Parcelable.write(atag[k1], parcel, i, identitycollection);

            }
        }
    }

    /**
     * Returns the existing instance when the key is already in the collection. Throws
     * ParcelerRuntimeException when that key is only reserved, meaning the survey is still being
     * built.
     */
    public static com.dranotro.android.utils.backend.content.Survey read(Parcel parcel, IdentityCollection identitycollection)
    {
        int i = parcel.readInt();
        com.dranotro.android.utils.backend.content.Survey survey;
        int k;
        int i1;
        Question aquestion[];
        int j1;
        Tag atag[];
        if(identitycollection.containsKey(i))
        {
            if(identitycollection.isReserved(i))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (com.dranotro.android.utils.backend.content.Survey)identitycollection.get(i);
        }
        // The blank survey is held under its reserved key while its nested stores, questions and
        // tags are read.
        int j = identitycollection.reserve();
        survey = new com.dranotro.android.utils.backend.content.Survey();
        identitycollection.put(j, survey);
        survey.IconUrl = parcel.readString();
        survey.ResultsUrl = parcel.readString();
        survey.StoreId = parcel.readLong();
        survey.ValidTill = LocalDate$$Parcelable.read(parcel, identitycollection);
        survey.Id = parcel.readLong();
        k = parcel.readInt();
        if(k < 0)
        {
            survey.Stores = null;
        } else
        {
            survey.Stores = new ArrayList(k);
            for(int i2 = 0; i2 < k; i2++)
            {
                SelectableStore selectablestore = SelectableStore$$Parcelable.read(parcel, identitycollection);
                survey.Stores.add(selectablestore);
            }
        }

        survey.LoyaltyProgramId = parcel.readLong();
        survey.Name = parcel.readString();
        boolean flag1;
        boolean flag2;
        if(parcel.readInt() == 1)
            flag1 = true;
        else
            flag1 = false;
        survey.AllowResultPublishing = flag1;
        if(parcel.readInt() == 1)
            flag2 = true;
        else
            flag2 = false;
        survey.ShowFilter = flag2;
        i1 = parcel.readInt();
        if(i1 < 0)
        {
            survey.Questions = null;
        } else
        {
            aquestion = new Question[i1];
            survey.Questions = aquestion;
            // Each element read advances the parcel, so array order must match the order write
            // used.
            for(int k2 = 0; k2 < i1; k2++)
                aquestion[k2] = Question$$Parcelable.read(parcel, identitycollection);

        }
        j1 = parcel.readInt();
        if(j1 < 0)
        {
            survey.Tags = null;
        } else
        {
            atag = new Tag[j1];
            survey.Tags = atag;
            for(int l2 = 0; l2 < j1; l2++)
                atag[l2] = Tag$$Parcelable.read(parcel, identitycollection);

        }
        // Stores the finished survey under the key read from the parcel.
        identitycollection.put(i, survey);
        return survey;
    }

    public int describeContents()
    {
        return 0;
    }

    public static final android.os.Parcelable.Creator<Survey$$Parcelable> CREATOR = new android.os.Parcelable.Creator<Survey$$Parcelable>() {

        public Survey$$Parcelable createFromParcel(Parcel parcel)
        {
            // Reads with a fresh collection and wraps the rebuilt survey.
            return new Survey$$Parcelable(Survey$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public Survey$$Parcelable[] newArray(int i)
        {
            return new Survey$$Parcelable[i];
        }

    }
;
    /**
     * The wrapped survey, returned as is by getParcel.
     */
    private com.dranotro.android.utils.backend.content.Survey mSurvey;

}
