/*
 * Product option with an id and a name, parcelable through MenuCardOption$$Parcelable.
 */
package com.dranotro.android.utils.backend.content;

import org.parceler.Parcel;

@Parcel
public class MenuCardOption {
	public long ProductId;

	public String Name;

	/**
	 * Returns Name, which may be null.
	 */
	@Override
	public String toString() {
		return Name;
	}
}
