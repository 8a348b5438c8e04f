/*
 * Holds one answer about a product question: star rating, comment, pictures and chosen selections.
 */
package com.dranotro.android.utils.backend.content;

import java.util.List;

public class Answer {
	public Long ProductId;
	public Long QuestionId;
	public Integer RatedStars;
	public String Comment;
	public List<String> Pictures;
	public List<Long> SelectionIds;
	public List<String> Selections;
}
