/*
 * Tag record with an optional Order, an id array, picture URL, id and name.
 */
package com.dranotro.android.utils.backend.content;

import org.parceler.Parcel;

@Parcel
public class Tag {
    public Integer Order;
    public long Id;
    public long[] TagIds;
    public String PictureUrl;
    public String Name;
}
