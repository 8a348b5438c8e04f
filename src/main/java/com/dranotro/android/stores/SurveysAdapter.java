/*
 * Lists surveys in a RecyclerView, one row per survey with its icon, name and valid-till date. In
 * quality-management mode, each row also shows how many cached answer sets the survey has. Each
 * ViewHolder keeps the survey and settings bound to it, and a tap opens SurveyFragment with the
 * same argument keys that SurveyFragment.onCreate reads.
 */
package com.dranotro.android.stores;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dranotro.android.R;
import com.dranotro.android.databinding.SurveysAdapterBinding;
import com.dranotro.android.utils.Utils;
import com.dranotro.android.utils.backend.content.AnswerResponse;
import com.dranotro.android.utils.backend.content.Survey;

import io.dranotro.common.Dates;
import io.dranotro.common.ImageViews;

import java.util.Map;

import org.parceler.Parcels;

public class SurveysAdapter
        extends RecyclerView.Adapter<SurveysAdapter.ViewHolder> {
    private final LayoutInflater mInflater;
    private final FragmentActivity mActivity;
    private final String mTitle;
    private final boolean mQualityManagement;
    private final Survey[] mSurveys;
    /**
     * Maps survey id to store id to cached response; read only in quality-management mode.
     */
    private final Map<Long, Map<Long, AnswerResponse>> mAnswerSets;

    public SurveysAdapter(FragmentActivity activity, String title, boolean qualityManagement, Survey[] surveys, Map<Long, Map<Long, AnswerResponse>> answerSets) {
        mActivity = activity;
        mInflater = LayoutInflater.from(activity);
        mTitle = title;
        mQualityManagement = qualityManagement;
        mSurveys = surveys;
        mAnswerSets = answerSets;
        // Stable ids come from the survey Id, so survey ids must be unique within the array.
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        return mSurveys[position].Id;
    }

    @Override
    public int getItemCount() {
        return mSurveys.length;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mActivity,
                SurveysAdapterBinding.inflate(mInflater, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Survey survey = mSurveys[position];
        // Bound values are copied to the holder so a click acts on the row's current survey, not
        // on the one the holder first showed.
        holder.mTitle = mTitle;
        holder.mQualityManagement = mQualityManagement;
        holder.mSurvey = survey;
        ImageViews.loadUrl(holder.binding.picture, survey.IconUrl,
                R.drawable.ic_no_image);
        holder.binding.name.setText(survey.Name);
        if (survey.ValidTill != null) {
            holder.binding.validTill.setText(
                    mActivity.getString(R.string.survey_valid_till,
                            Dates.formatDate(survey.ValidTill)));
        } else {
            holder.binding.validTill.setText("");
        }
        if (mQualityManagement) {
            holder.binding.answerSets.setVisibility(View.VISIBLE);
            final Map<Long, AnswerResponse> answerSets = mAnswerSets.get(survey.Id);
            // A survey with no entry counts as 0. For example, 2 cached sets give the
            // "survey_answersets" plural with 2; 0 leaves the line empty but still visible.
            int answerSetsCount = answerSets != null ? answerSets.size() : 0;
            if (answerSetsCount > 0) {
                holder.binding.answerSets.setText(mActivity.getResources().getQuantityString(
                        R.plurals.survey_answersets, answerSetsCount, answerSetsCount));
            } else {
                holder.binding.answerSets.setText("");
            }
        } else {
            holder.binding.answerSets.setVisibility(View.GONE);
        }
    }

    public static class ViewHolder
            extends RecyclerView.ViewHolder {
        private final FragmentActivity activity;
        private final SurveysAdapterBinding binding;

        String mTitle;
        boolean mQualityManagement;
        Survey mSurvey;

        ViewHolder(FragmentActivity activity, SurveysAdapterBinding binding) {
            super(binding.getRoot());
            this.activity = activity;
            this.binding = binding;
            binding.getRoot().setOnClickListener(this::onClick);
        }

        private void onClick(View v) {
            // Ignores clicks that arrive before the first bind.
            if (mSurvey == null) {
                return;
            }
            // Packs the title, the mode flag and the parcel-wrapped survey under the keys
            // SurveyFragment expects.
            final Bundle args = new Bundle(3);
            args.putString("com.dranotro.android.TITLE", mTitle);
            args.putBoolean("com.dranotro.android.QUALITY_MANAGEMENT", mQualityManagement);
            args.putParcelable("com.dranotro.android.SURVEY", Parcels.wrap(mSurvey));
            Utils.openFragment(activity, SurveyFragment.class.getName(), args, true);
        }
    }
}
