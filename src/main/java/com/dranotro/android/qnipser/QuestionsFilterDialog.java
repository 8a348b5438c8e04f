/*
 * Lets the user filter questions with two toggles, for mandatory and unanswered questions, and a
 * multi-choice list of tags showing how often each occurs. The static show method builds the
 * dialog from the current filter state, sets the listener and shows it. Only the positive button
 * reports the toggles and the checked tag ids to the listener; the negative button only closes the
 * dialog.
 */
package com.dranotro.android.qnipser;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dranotro.android.R;
import com.dranotro.android.databinding.QuestionsFilterBinding;
import com.dranotro.android.utils.Utils;
import com.dranotro.android.utils.backend.content.Tag;

import io.dranotro.common.adapters.ListAdapter;

import java.util.List;

public class QuestionsFilterDialog extends AlertDialog implements DialogInterface.OnClickListener {
  private final QuestionsFilterBinding binding;
  private OnFilterChangedListener mListener;

  public interface OnFilterChangedListener {
    /**
     * tags holds the ids of the checked tags, as read from the list's checked item ids.
     */
    void onFilterChanged(boolean showMandatory, boolean showUnanswered, long[] tags);
  }

  /**************************************************************************
   * QuestionsFilterDialog
   **************************************************************************/

  public static void show(Context ctx,
                           List<Pair<Tag, Integer>> tags,
                           int numQuestions,
                          boolean showMandatory,
                          boolean showUnanswered,
                           long[] checked,
                           OnFilterChangedListener l) {
    final QuestionsFilterDialog dlg = new QuestionsFilterDialog(
        ctx,
        tags,
        numQuestions,
        showMandatory,
        showUnanswered,
        checked);
    dlg.setListener(l);
    dlg.show();
  }

  private QuestionsFilterDialog(Context ctx,
                                List<Pair<Tag, Integer>> tags,
                                int numQuestions,
                                boolean showMandatory,
                                boolean showUnanswered,
                                long[] checked) {
    super(ctx);
    final LayoutInflater inflater = LayoutInflater.from(ctx);
    binding = QuestionsFilterBinding.inflate(inflater, null, false);
    binding.showMandatory.setChecked(showMandatory);
    binding.showUnanswered.setChecked(showUnanswered);
    // Each row shows the tag name, its count and the total, e.g. a tag in 3 of 10 questions
    // formats tag_occurrences with name, 3 and 10.
    binding.tags.setAdapter(new ListAdapter<Pair<Tag, Integer>>(ctx, R.layout.questions_filter_adapter, tags) {
      @Override
      protected void fillView(Context context, View v, Pair<Tag, Integer> tag) {
        final TextView tv = (TextView) v;
        tv.setText(QuestionsFilterDialog.this.getContext().getString(R.string.tag_occurrences, tag.first.Name, tag.second, numQuestions));
      }

      @Override
      public long getItemId(int i) {
        // Returning the tag Id with stable ids makes getCheckedItemIds yield tag ids rather than
        // row positions, which is what onClick passes on.
        return ((Pair<Tag, Integer>)(getItem(i))).first.Id;
      }

      @Override
      public boolean hasStableIds() {
        return true;
      }
    });
    // A row starts checked when its tag id is found in checked.
    for (int i = 0; i < tags.size(); ++i) {
      binding.tags.setItemChecked(i, Utils.contains(checked, tags.get(i).first.Id));
    }
    setTitle(R.string.filter);
    setButton(BUTTON_POSITIVE, ctx.getString(R.string.ok), this);
    // No listener is set, so cancel only dismisses and the previous filter stays in effect.
    setButton(BUTTON_NEGATIVE, ctx.getString(R.string.cancel), (DialogInterface.OnClickListener) null);
    setView(binding.getRoot());
  }

  public void setListener(OnFilterChangedListener listener) {
    mListener = listener;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Without a listener the positive click has no effect.
    if (mListener == null) return;
    mListener.onFilterChanged(
        binding.showMandatory.isChecked(),
        binding.showUnanswered.isChecked(),
        binding.tags.getCheckedItemIds());
  }

}
