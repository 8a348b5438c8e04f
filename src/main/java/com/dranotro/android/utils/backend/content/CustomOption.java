/*
 * Option record holding an id, display text and two flags for whether a comment or picture is
 * required, made parcelable by CustomOption$$Parcelable.
 */
package com.dranotro.android.utils.backend.content;

import org.parceler.Parcel;

@Parcel
public class CustomOption {
	public long Id;

	public String Text;

	public boolean RequiresComment;

	public boolean RequiresPicture;

	/**
	 * Returns Text, so the result is null when Text is unset.
	 */
	@Override
	public String toString() {
		return Text;
	}
}
