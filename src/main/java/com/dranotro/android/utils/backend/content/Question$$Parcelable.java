/*
 * Flattens a Question into an Android Parcel and rebuilds it, so a Question can travel inside this
 * Parcelable wrapper. The static write and read walk the fields in one fixed order and must stay
 * mirror images: every value written is read back at the same position with the same type. Both
 * share an IdentityCollection that numbers each object once per parcel, so a repeated reference is
 * stored as its key only. Nested CustomOption and MenuCardOption values go through their own
 * static write and read with that same collection.
 */
package com.dranotro.android.utils.backend.content;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Question$$Parcelable
    implements Parcelable, ParcelWrapper<com.dranotro.android.utils.backend.content.Question>
{

    public Question$$Parcelable(com.dranotro.android.utils.backend.content.Question question)
    {
        mQuestion = question;
    }

    public com.dranotro.android.utils.backend.content.Question getParcel()
    {
        return mQuestion;
    }

    /**
     * Starts a fresh IdentityCollection for each top-level write, so keys are numbered from the
     * start of this parcel; createFromParcel also starts fresh and sees the same numbering.
     */
    public void writeToParcel(Parcel parcel, int i)
    {
        write(mQuestion, parcel, i, new IdentityCollection());
    }

    /**
     * Writes the object's key first. If the question was already written through this collection,
     * only that key is emitted; otherwise the key is followed by every field. The flags value i is
     * passed unchanged to the nested writers.
     */
    public static void write(com.dranotro.android.utils.backend.content.Question question, Parcel parcel, int i, IdentityCollection identitycollection)
    {
        int j = identitycollection.getKey(question);
        if(j != -1)
        {
            parcel.writeInt(j);
        } else
        {
            // put registers the question before its fields are written, so a nested object that
            // points back to this same question is written as a bare key.
            parcel.writeInt(identitycollection.put(question));
            // Null and empty differ on the wire: null writes -1 as the count and an empty list
            // writes 0. Example: Selections ["a","b"] writes 2, "a", "b".
            if(question.Selections == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(question.Selections.size());
                for(Iterator iterator = question.Selections.iterator(); iterator.hasNext(); parcel.writeString((String)iterator.next()));
            }
            if(question.Pictures == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(question.Pictures.size());
                for(Iterator iterator1 = question.Pictures.iterator(); iterator1.hasNext(); parcel.writeString((String)iterator1.next()));
            }
            if(question.Options == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(question.Options.length);
                String as[] = question.Options;
                int k = as.length;
                for(int i1 = 0; i1 < k; i1++)
                    parcel.writeString(as[i1]);

            }
            parcel.writeString(question.Comment);
            if(question.TagIds == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(question.TagIds.length);
                long al[] = question.TagIds;
                int l = al.length;
                for(int j1 = 0; j1 < l; j1++)
                    parcel.writeLong(al[j1]);

            }
            // A nullable Integer is written as a presence marker, -1 for null or 1 otherwise, with
            // the value following only when present; DisplayType 3 writes 1, 3.
            if(question.DisplayType == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                parcel.writeInt(question.DisplayType.intValue());
            }
            parcel.writeString(question.Hint);
            if(question.CustomOptions == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(question.CustomOptions.length);
                CustomOption acustomoption[] = question.CustomOptions;
                int k1 = acustomoption.length;
                for(int i2 = 0; i2 < k1; i2++)
                    CustomOption$$Parcelable.write(acustomoption[i2], parcel, i, identitycollection);

            }
            if(question.Rating == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                parcel.writeInt(question.Rating.intValue());
            }
            parcel.writeLong(question.ProductId);
            parcel.writeInt(question.SelectionMax);
            parcel.writeInt(question.PictureOption);
            // The enum travels as its constant name, or as a null string when Type is unset.
            QuestionType questiontype = question.Type;
            String s = null;
            if(questiontype != null)
                s = question.Type.name();
            parcel.writeString(s);
            parcel.writeInt(question.IsMandatory ? 1 : 0);
            if(question.MenuCardOptions == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(question.MenuCardOptions.length);
                MenuCardOption amenucardoption[] = question.MenuCardOptions;
                int l1 = amenucardoption.length;
                for(int j2 = 0; j2 < l1; j2++)
                    MenuCardOption$$Parcelable.write(amenucardoption[j2], parcel, i, identitycollection);

            }
            parcel.writeLong(question.Id);
            parcel.writeString(question.QuestionText);
            parcel.writeInt(question.AllowComment ? 1 : 0);
            if(question.SelectionIds == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(question.SelectionIds.size());
                Iterator iterator2 = question.SelectionIds.iterator();
                // Each element gets its own marker because the list may hold null Longs: [7, null]
                // writes 2, then 1, 7, then -1.
                while(iterator2.hasNext()) 
                {
                    Long long1 = (Long)iterator2.next();
                    if(long1 == null)
                    {
                        parcel.writeInt(-1);
                    } else
                    {
                        parcel.writeInt(1);
                        parcel.writeLong(long1.longValue());
                    }
                }
            }
        }
    }

    /**
     * Reads the key written by write. A key already in the collection means this question was
     * built earlier in the same parcel, and the existing instance is returned without reading
     * fields again.
     */
    public static com.dranotro.android.utils.backend.content.Question read(Parcel parcel, IdentityCollection identitycollection)
    {
        int i = parcel.readInt();
        com.dranotro.android.utils.backend.content.Question question;
        int k;
        int l;
        int i1;
        String as[];
        int j1;
        int k1;
        int l1;
        long al[];
        int i2;
        int j2;
        CustomOption acustomoption[];
        int l2;
        int i3;
        MenuCardOption amenucardoption[];
        int k3;
        int j;
        if(identitycollection.containsKey(i))
        {
            // A key that is only reserved belongs to an object still being built; read treats this
            // as a loop and aborts with ParcelerRuntimeException.
            if(identitycollection.isReserved(i))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (com.dranotro.android.utils.backend.content.Question)identitycollection.get(i);
        }
        // A new key is reserved and the blank Question is registered under it before any field is
        // read, so the collection holds this instance while nested options are read.
        k = identitycollection.reserve();
        question = new com.dranotro.android.utils.backend.content.Question();
        identitycollection.put(k, question);
        // A count below zero restores null. Any other count allocates the list with that capacity
        // and reads exactly that many strings.
        l = parcel.readInt();
        if(l < 0)
        {
            question.Selections = null;
        } else
        {
            question.Selections = new ArrayList(l);
            for(int i5 = 0; i5 < l; i5++)
                question.Selections.add(parcel.readString());
        }

        i1 = parcel.readInt();
        if(i1 < 0)
        {
            question.Pictures = null;
        } else
        {
            question.Pictures = new ArrayList(i1);
            for(int i8 = 0; i8 < i1; i8++)
                question.Pictures.add(parcel.readString());
        }

        j1 = parcel.readInt();
        if(j1 < 0)
        {
            question.Options = null;
        } else
        {
            as = new String[j1];
            question.Options = as;
            for(int i7 = 0; i7 < j1; i7++)
                as[i7] = parcel.readString();

        }
        question.Comment = parcel.readString();
        k1 = parcel.readInt();
        if(k1 < 0)
        {
            question.TagIds = null;
        } else
        {
            al = new long[k1];
            question.TagIds = al;
            for(int i6 = 0; i6 < k1; i6++)
                al[i6] = parcel.readLong();

        }
        // Only the marker's sign matters here: a negative marker gives null, and anything else is
        // followed by the int value.
        i2 = parcel.readInt();
        if(i2 < 0)
            question.DisplayType = null;
        else
            question.DisplayType = Integer.valueOf(parcel.readInt());
        question.Hint = parcel.readString();
        j2 = parcel.readInt();
        if(j2 < 0)
        {
            question.CustomOptions = null;
        } else
        {
            acustomoption = new CustomOption[j2];
            question.CustomOptions = acustomoption;
            for(int i4 = 0; i4 < j2; i4++)
                acustomoption[i4] = CustomOption$$Parcelable.read(parcel, identitycollection);

        }
        l2 = parcel.readInt();
        if(l2 < 0)
            question.Rating = null;
        else
            question.Rating = Integer.valueOf(parcel.readInt());
        question.ProductId = parcel.readLong();
        question.SelectionMax = parcel.readInt();
        question.PictureOption = parcel.readInt();
        // A null string leaves Type null; a name that matches no QuestionType constant makes
        // Enum.valueOf throw IllegalArgumentException.
        String s = parcel.readString();
        QuestionType questiontype = null;
        if(s != null)
            questiontype = (QuestionType)Enum.valueOf(QuestionType.class, s);
        question.Type = questiontype;
        i3 = parcel.readInt();
        // Only the int 1 reads as true, so any other value gives false.
        question.IsMandatory = i3 == 1;
        k3 = parcel.readInt();
        if(k3 < 0)
        {
            question.MenuCardOptions = null;
        } else
        {
            amenucardoption = new MenuCardOption[k3];
            question.MenuCardOptions = amenucardoption;
            for(int j4 = 0; j4 < k3; j4++)
                amenucardoption[j4] = MenuCardOption$$Parcelable.read(parcel, identitycollection);

        }
        question.Id = parcel.readLong();
        question.QuestionText = parcel.readString();
        // The parcel value replaces the default true that Question assigns to AllowComment.
        question.AllowComment = parcel.readInt() == 1;
        j = parcel.readInt();
        if(j < 0)
        {
            question.SelectionIds = null;
        } else
        {
            question.SelectionIds = new ArrayList(j);
            for(int k4 = 0; k4 < j; k4++)
            {
                // The per-element marker mirrors write: a negative marker gives a null entry,
                // otherwise a long follows.
                if(parcel.readInt() < 0)
                    l1 = -1;
                else
                    l1 = 1;
                Long long1;
                if(l1 == 1)
                    long1 = Long.valueOf(parcel.readLong());
                else
                    long1 = null;
                question.SelectionIds.add(long1);
            }
        }

        // Also stores the instance under the key read from the parcel, so later references to that
        // key in the same read resolve to it.
        identitycollection.put(i, question);
        return question;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    public int describeContents()
    {
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild the wrapper. It reads with a fresh IdentityCollection,
     * matching the fresh one used in writeToParcel.
     */
    public static final android.os.Parcelable.Creator<Question$$Parcelable> CREATOR = new android.os.Parcelable.Creator<Question$$Parcelable>() {

        public Question$$Parcelable createFromParcel(Parcel parcel)
        {
            return new Question$$Parcelable(Question$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public Question$$Parcelable[] newArray(int i)
        {
            return new Question$$Parcelable[i];
        }

    }
;
    /**
     * The wrapped question, set by the constructor or rebuilt by CREATOR; getParcel returns this
     * same reference.
     */
    private com.dranotro.android.utils.backend.content.Question mQuestion;

}
