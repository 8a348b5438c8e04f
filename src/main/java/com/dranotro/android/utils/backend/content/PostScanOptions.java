/*
 * Holds one flag, AllowCallback, carried through Parcel by PostScanOptions$$Parcelable.
 */
package com.dranotro.android.utils.backend.content;

import org.parceler.Parcel;

@Parcel
public class PostScanOptions {

    public boolean AllowCallback;

}
