/*
 * Groups answers sent for one survey with store and program ids; the negated date comparison sorts
 * the newest StartDate first.
 */
package com.dranotro.android.utils.backend.content;

import java.util.Date;
import java.util.List;

public class AnswerResponse implements Comparable<AnswerResponse> {
	public long LoyaltyProgramId;
	public long StoreId;
	public List<Answer> Answers;
	public long SurveyId;
	public long BarcodeSubmissionId;
	public String Guid;
	public Date StartDate;

	@Override
	public int compareTo(AnswerResponse another) {
		return - StartDate.compareTo(another.StartDate);
	}
}
