/*
 * Stores a LocalDate as its epoch-day count in a long, for example 1970-01-02 as 1, and rebuilds
 * it from that count; nulls go through the base class.
 */
package com.dranotro.android.utils.parceler;

import android.os.Parcel;

import java.time.LocalDate;

import org.parceler.converter.NullableParcelConverter;

public class LocalDateConverter extends NullableParcelConverter<LocalDate> {

    @Override
    public void nullSafeToParcel(LocalDate object, Parcel parcel) {
        parcel.writeLong(object.toEpochDay());
    }

    @Override
    public LocalDate nullSafeFromParcel(Parcel parcel) {
        return LocalDate.ofEpochDay(parcel.readLong());
    }
}
