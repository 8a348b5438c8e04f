/*
 * Stores a LocalTime as its second of day in an int, for example 01:00:30 as 3630, so fractions of
 * a second are dropped; nulls go through the base class.
 */
package com.dranotro.android.utils.parceler;

import android.os.Parcel;

import java.time.LocalTime;

import org.parceler.converter.NullableParcelConverter;

public class LocalTimeConverter extends NullableParcelConverter<LocalTime> {

    @Override
    public void nullSafeToParcel(LocalTime object, Parcel parcel) {
        parcel.writeInt(object.toSecondOfDay());
    }

    @Override
    public LocalTime nullSafeFromParcel(Parcel parcel) {
        return LocalTime.ofSecondOfDay(parcel.readInt());
    }

}
