/*
 * Binds one feedback question and its recorded answer into a row view for a read-only history
 * list. fillView first sets comment visibility from AllowComment, then a switch on the question
 * type shows the matching answer widgets and fills them. Some branches override that visibility:
 * MultiSelect hides the comment and the two text types always show it. Ratings are shown both as a
 * star value and as a label taken from the rating string array. Finally the picture grid is
 * resized to the number of stored picture files, which are loaded from app-private storage.
 */
package com.dranotro.android.history;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dranotro.android.R;
import com.dranotro.android.utils.backend.content.MenuCardOption;
import com.dranotro.android.utils.backend.content.Question;
import com.dranotro.android.utils.backend.content.QuestionType;
import com.dranotro.android.utils.widgets.ImageGridView;
import com.squareup.picasso.Picasso;

import io.dranotro.common.adapters.ArrayAdapter;

public class HistoryFeedbackAdapter extends ArrayAdapter<Question>
{
	private final String[] mRatings;

	public HistoryFeedbackAdapter(Context context, Question[] objects)
	{
		super(context, R.layout.history_feedback_element, objects);
		// The labels are indexed directly by rating value, so the array needs an entry for every
		// rating that can be stored, with index 0 used when there is none.
		mRatings = context.getResources().getStringArray(R.array.rating);
	}

	@Override
	@SuppressWarnings("ConstantConditions")
	protected void fillView(Context context, View view, final Question question)
	{
		TextView text = view.findViewById(R.id.question_text);
		text.setText(question.QuestionText);

		RadioGroup yesno = view.findViewById(R.id.question_yesno);
		TextView selection = view.findViewById(R.id.question_selection);

		View rating = view.findViewById(R.id.question_5stars);
		TextView ratingText = rating.findViewById(R.id.question_5stars_text);
		RatingBar ratingBar = rating.findViewById(R.id.question_5stars_rating);

		TextView comment = view.findViewById(R.id.question_comment);

		ImageGridView pictures = view.findViewById(R.id.question_pictures_grid);

		// This default is overridden below by the MultiSelect and text-answer branches.
		comment.setVisibility(question.AllowComment ? View.VISIBLE : View.GONE);

		switch (question.Type)
		{
			case YesNo: {
				yesno.setVisibility(View.VISIBLE);
				selection.setVisibility(View.GONE);
				rating.setVisibility(View.GONE);

				if (question.Rating != null) {
					// A rating of 1 checks yes and 0 checks no; any other value clears the group
					// so a reused view shows no answer.
					switch (question.Rating) {
						case 1: yesno.check(R.id.question_yesno_yes); break;
						case 0: yesno.check(R.id.question_yesno_no); break;
						default: yesno.clearCheck();
					}
				} else yesno.clearCheck();

				comment.setHint(R.string.comment);
				comment.setText(question.Comment);

				break;
			}
			case MenuItem: {
				yesno.setVisibility(View.GONE);

				// A ProductId of 0 means no menu item was chosen, so only the comment remains,
				// showing the no-selection hint with empty text.
				if (question.ProductId != 0)
				{
					selection.setVisibility(View.VISIBLE);
					rating.setVisibility(View.VISIBLE);

					// The chosen item's name is found by matching ProductId. If no option matches,
					// the selection text is not set here and keeps whatever it held before.
					for (int i = 0; i < question.MenuCardOptions.length; ++i)
					{
						MenuCardOption option = question.MenuCardOptions[i];
						if (option.ProductId == question.ProductId)
						{
							selection.setText(option.Name);
							break;
						}
					}

					if (question.Rating != null)
					{
						// For example, a Rating of 3 shows label mRatings[3] and three stars,
						// while a missing rating shows mRatings[0] and zero stars.
						ratingText.setText(mRatings[question.Rating]);
						ratingBar.setRating(question.Rating);
					}
					else
					{
						ratingText.setText(mRatings[0]);
						ratingBar.setRating(0f);
					}

					comment.setHint(R.string.comment);
					comment.setText(question.Comment);
				}
				else
				{
					selection.setVisibility(View.GONE);
					rating.setVisibility(View.GONE);

					comment.setHint(R.string.no_selection);
					comment.setText(null);
				}

				break;
			}
			case FiveStars: {
				yesno.setVisibility(View.GONE);
				selection.setVisibility(View.GONE);
				rating.setVisibility(View.VISIBLE);

				if (question.Rating != null)
				{
					ratingText.setText(mRatings[question.Rating]);
					ratingBar.setRating(question.Rating);
				}
				else
				{
					ratingText.setText(mRatings[0]);
					ratingBar.setRating(0f);
				}

				comment.setHint(R.string.comment);
				comment.setText(question.Comment);

				break;
			}
			case MultiSelect:
			case MultiSelect2: {
				yesno.setVisibility(View.GONE);
				selection.setVisibility(View.VISIBLE);
				rating.setVisibility(View.GONE);

				selection.setHint(R.string.no_selection);
				selection.setText(question.Selections != null ?
					TextUtils.join(" · ", question.Selections) : null);

				// Plain MultiSelect never shows a comment, overriding AllowComment, while
				// MultiSelect2 goes on to fill it.
				if (question.Type == QuestionType.MultiSelect) {
					comment.setVisibility(View.GONE);
					break;
				}

				comment.setHint(R.string.comment);
				comment.setText(question.Comment);

				break;
			}
			case ShortText: case LongText: {
				yesno.setVisibility(View.GONE);
				selection.setVisibility(View.GONE);
				rating.setVisibility(View.GONE);

				// Text answers are stored in Comment, so the field is shown even when AllowComment
				// is false.
				comment.setVisibility(View.VISIBLE);
				comment.setHint(R.string.answer);
				comment.setText(question.Comment);

				break;
			}
		}

		// Pictures may be null or empty, and both cases hide the grid.
		int num = question.Pictures != null ? question.Pictures.size() : 0;
		if (num > 0)
		{
			pictures.setVisibility(View.VISIBLE);
			// The grid may already hold children from an earlier call, so it only grows. For
			// example, 5 children and 2 pictures add nothing, hide children 2 to 4 and load into
			// children 0 and 1.
			for (int i = pictures.getChildCount(); i < question.Pictures.size(); ++i)
				pictures.addView(new ImageView(context));
			for (int i = question.Pictures.size(); i < pictures.getChildCount(); ++i)
				pictures.getChildAt(i).setVisibility(View.GONE);
			for (int i = 0; i < question.Pictures.size(); ++i) {
				ImageView child = (ImageView) pictures.getChildAt(i);
				child.setVisibility(View.VISIBLE);
				// Each entry is a file name resolved inside the app's private files directory,
				// with a placeholder shown until the image loads.
				Picasso.get()
					.load(context.getFileStreamPath(question.Pictures.get(i)))
					.placeholder(R.drawable.ic_no_image)
					.centerCrop()
					.fit()
					.into(child);
			}
		}
		else pictures.setVisibility(View.GONE);
	}
}
