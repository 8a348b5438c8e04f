/*
 * Stores a Date in a Parcel as its epoch-millisecond long and rebuilds it from that long; the
 * NullableParcelConverter base handles null values.
 */
package com.dranotro.android.utils.parceler;

import android.os.Parcel;

import java.util.Date;

import org.parceler.converter.NullableParcelConverter;

public class DateConverter extends NullableParcelConverter<Date> {

    @Override
    public void nullSafeToParcel(Date object, Parcel parcel) {
        parcel.writeLong(object.getTime());
    }

    @Override
    public Date nullSafeFromParcel(Parcel parcel) {
        return new Date(parcel.readLong());
    }
}
