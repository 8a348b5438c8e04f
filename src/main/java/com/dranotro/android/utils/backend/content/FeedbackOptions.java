/*
 * Holds two feedback texts and can be parceled through FeedbackOptions$$Parcelable.
 */
package com.dranotro.android.utils.backend.content;

import org.parceler.Parcel;

@Parcel
public class FeedbackOptions {
    public String ThankForRatingText;

    public String BadFeedbackComment;
}
