/*
 * Content entry model that Firestore maps from documents and Parceler flattens through
 * ContentItem$$Parcelable. Its two @Exclude getters pick the media to show based on ModelVersion.
 */
package com.dranotro.android.utils.backend.content;

import com.google.firebase.firestore.Exclude;
import com.google.firebase.firestore.IgnoreExtraProperties;

import io.dranotro.model.content.Event;
import io.dranotro.model.content.General;
import io.dranotro.model.content.Media;

import java.util.Collections;
import java.util.List;

import org.parceler.Parcel;

/**
 * Document properties with no matching field are ignored. The parcel wrapper's read relies on the
 * public no-arg constructor and on the public fields.
 */
@IgnoreExtraProperties
@Parcel
public class ContentItem {
	public long ContentId;
	public int Type;
    public String MenuCardLinkText;
    public String Title;
	public String Message;
	public String LinkUrl;

	//Only needed if the message is referencing another content item
	public Long ReferencedItemId;
	public Long AdditionalReferencedItemId;

	//Referencesinformation
	public io.dranotro.model.content.Survey SurveyDetails;
	public General GeneralNewsDetails;
	public Event EventDetails;

    /**
     * Deprecated. Use MainMedia
     */
    @Deprecated
	public List<Media> CoverMedia;

	public Media MainMedia;

    public List<Media> DetailsMedia;

	//Whether to jump straight to the referenced item
	public boolean JumpToReferencedItem;

	public List<String> FunctionFilters;
	public boolean IsHidden;

	/**
	 * The value stays 1 unless the source sets it. A value of 2 or more switches the getters to
	 * MainMedia and DetailsMedia.
	 */
	public int ModelVersion = 1;

	@Exclude
	public Media getMainMedia() {
		if (ModelVersion >= 2)
			return MainMedia;
		return (CoverMedia == null || CoverMedia.size() <= 0 ? null : CoverMedia.get(0));
	}

    /**
     * Version 2 with a null DetailsMedia falls back to CoverMedia. The result is never null; an
     * empty list is returned instead.
     */
    @Exclude
	public List<Media> getDetailsMedia() {
		if (ModelVersion >= 2 && DetailsMedia != null)
			return DetailsMedia;
		return (CoverMedia == null ? Collections.<Media>emptyList() : CoverMedia);
	}
}
