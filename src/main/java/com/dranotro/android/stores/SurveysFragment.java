/*
 * Loads a set of surveys in the background and then lists them in a two-column grid, opens the
 * only one directly, or shows an empty state. onCreate copies the launch arguments into fields,
 * loadInBackground picks one backend call from those fields, vetoContentInflate intercepts a
 * single-survey result, and fillContentView fills the recycler. The quality-management flag and
 * the store id together steer the title, the subtitle, the backend call and the empty-state
 * wording.
 */
package com.dranotro.android.stores;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.dranotro.android.R;
import com.dranotro.android.databinding.ViewRecyclerEmptyBinding;
import com.dranotro.android.utils.backend.content.Survey;

import io.dranotro.api.AppsApi;
import io.dranotro.api.Calls;
import io.dranotro.common.Contexts;
import io.dranotro.common.Shortcuts;
import io.dranotro.loading.LoadingFragment;
import io.dranotro.survey.SurveyCache;

import java.util.Arrays;

import org.parceler.Parcels;

public class SurveysFragment extends LoadingFragment<Survey[]> {

    private String mTitle;
    /**
     * An id of zero or less counts as not set, which is also what getLong gives when the key is
     * absent.
     */
    private long mStoreId;
    private long mSurveyId;
    private String mUrl;
    private String mTag;
    /**
     * Quality-management mode takes precedence over every other argument, both when loading and
     * when choosing the empty-state texts.
     */
    private boolean mQualityManagement;

    @Override
    public void onCreate(final Bundle inState) {
        super.onCreate(inState);
        final Bundle arguments = requireArguments();
        mTitle = arguments.getString("com.dranotro.android.TITLE");
        mStoreId = arguments.getLong("com.dranotro.android.STORE_ID");
        mSurveyId = arguments.getLong("com.dranotro.android.SURVEY_ID");
        mUrl = arguments.getString("com.dranotro.android.URL");
        mTag = arguments.getString("com.dranotro.android.TAG");
        mQualityManagement = arguments.getBoolean("com.dranotro.android.QUALITY_MANAGEMENT", false);
        // Quality-management mode also shows the drawer toggle and reports that its shortcut was
        // used.
        if (mQualityManagement) {
            mShowDrawerToggle = true;
            Shortcuts.reportUsed(requireContext(), "shortcutQMSurvey");
        }
    }

    @Override
    public void onViewCreated(final View view, final Bundle inState) {
        super.onViewCreated(view, inState);
        if (mQualityManagement) {
            setTitle(R.string.quality_management);
        } else {
            setTitle(mTitle);
        }
        // The store subtitle is added whenever a positive store id was given, including in
        // quality-management mode.
        if (mStoreId > 0) {
            setSubtitle(R.string.store_feedback);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.view_recycler_empty;
    }

    /**
     * Picks exactly one backend call, in this priority: quality management, survey id, scan URL,
     * store id, then tag. A single fetched survey is wrapped in a one-element array. If that
     * survey is null, null is returned, and fillContentView shows it as the empty state. For
     * example, a survey id of 12 with a URL also set fetches survey 12 and ignores the URL.
     */
    @Override
    public Survey[] loadInBackground() throws Exception {
        final Context context = requireContext();
        final AppsApi api = Contexts.getBackend(context).getApi();
        final Survey[] surveys;
        if (mQualityManagement) {
            surveys = Calls.unwrap(api.getQualityManagement());
        } else if (mSurveyId > 0) {
            final Survey survey = Calls.unwrap(api.getSurvey(mSurveyId));
            if (survey == null) {
                return null;
            }
            surveys = new Survey[]{survey};
        } else if (!TextUtils.isEmpty(mUrl)) {
            // A non-empty URL is posted as a new scan, and the survey the backend returns for it
            // is used.
            final Survey survey = Calls.unwrap(api.postNewSurveyScan(mUrl));
            if (survey == null) {
                return null;
            }
            surveys = new Survey[]{survey};
        } else {
            if (mStoreId > 0) {
                surveys = Calls.unwrap(api.getStoresSurveys(mStoreId));
            } else {
                // With no store id, surveys are fetched by tag, and mTag is null when that
                // argument was not supplied.
                surveys = Calls.unwrap(api.getSurveys(mTag));
            }
        }
        return surveys;
    }

    /**
     * Acts only on a result of exactly one survey. The fragment finishes first, then
     * SurveyFragment opens with the title, the parceled survey and the mode flag. A null, empty or
     * multi-survey result returns false and is left to fillContentView.
     */
    @Override
    public boolean vetoContentInflate(final Survey[] surveys) {
        if (surveys == null || surveys.length != 1) {
            return false;
        }
        // A single survey is opened directly instead of showing the list
        finish();
        final Bundle arguments = new Bundle(3);
        arguments.putString("com.dranotro.android.TITLE", mTitle);
        arguments.putParcelable("com.dranotro.android.SURVEY", Parcels.wrap(surveys[0]));
        arguments.putBoolean("com.dranotro.android.QUALITY_MANAGEMENT", mQualityManagement);
        com.dranotro.android.utils.Utils.openFragment(requireActivity(), SurveyFragment.class.getName(), arguments, true);
        return true;
    }

    @Override
    public void fillContentView(final View view, final Survey[] surveys) {
        final ViewRecyclerEmptyBinding binding = ViewRecyclerEmptyBinding.bind(view);

        binding.empty.emptyIcon.setVisibility(View.GONE);
        // The empty-state texts are set before the result is checked, using the same priority as
        // loading: quality management, then store, then general.
        if (mQualityManagement) {
            binding.empty.emptyHeader.setText(R.string.quality_management_empty_header);
            binding.empty.emptyText.setText(R.string.quality_management_empty_text);
        } else if (mStoreId > 0) {
            binding.empty.emptyHeader.setText(R.string.store_surveys_empty_header);
            binding.empty.emptyText.setText(R.string.store_surveys_empty_text);
        } else {
            binding.empty.emptyHeader.setText(R.string.surveys_empty_header);
            binding.empty.emptyText.setText(R.string.surveys_empty_text);
        }
        if (surveys == null || surveys.length == 0) {
            binding.empty.empty.setVisibility(View.VISIBLE);
            binding.recycler.setVisibility(View.GONE);
        } else {
            // Sorts the loaded array in place by the natural order of Survey before the adapter
            // receives it.
            Arrays.sort(surveys);
            binding.empty.empty.setVisibility(View.GONE);
            binding.recycler.setVisibility(View.VISIBLE);
            binding.recycler.setHasFixedSize(true);
            binding.recycler.setLayoutManager(new GridLayoutManager(requireContext(), 2));
            binding.recycler.setAdapter(new SurveysAdapter(requireActivity(), mTitle, mQualityManagement, surveys, SurveyCache.get(requireContext())));
        }
    }

}
