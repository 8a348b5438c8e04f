/*
 * Shows one survey as a list of question elements, lets the user pick a store or resume a cached
 * answer set, and sends the answers to the backend. onCreate reads the arguments and builds the
 * store list; onViewCreated inflates the elements and opens the selection dialog; onSendClick
 * collects the answers and posts them in the background. mStoreId, mStartDate and mGuid together
 * identify the answering session, and toResponse stamps them on every response, whether it is
 * posted or cached. In quality-management mode, onDestroy caches unfinished answers in
 * SurveyCache, keyed by survey id and then store id, unless onNormalFinish ran first.
 */
package com.dranotro.android.stores;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.dranotro.android.DrawerFragment;
import com.dranotro.android.R;
import com.dranotro.android.content.QueueHelper;
import com.dranotro.android.databinding.SurveyBinding;
import com.dranotro.android.qnipser.QuestionsElement;
import com.dranotro.android.qnipser.QuestionsFilterDialog;
import com.dranotro.android.utils.BackgroundDialog;
import com.dranotro.android.utils.BrowserFragment;
import com.dranotro.android.utils.Utils;
import com.dranotro.android.utils.adapters.SelectableStoresAdapter;
import com.dranotro.android.utils.backend.BackendException;
import com.dranotro.android.utils.backend.content.Answer;
import com.dranotro.android.utils.backend.content.AnswerResponse;
import com.dranotro.android.utils.backend.content.SelectableStore;
import com.dranotro.android.utils.backend.content.Survey;
import com.dranotro.android.utils.backend.content.Tag;

import io.dranotro.api.Calls;
import io.dranotro.common.Contexts;
import io.dranotro.common.Dates;
import io.dranotro.common.Menus;
import io.dranotro.common.adapters.ListAdapter;
import io.dranotro.log.L;
import io.dranotro.moshi.Lexi;
import io.dranotro.survey.SurveyCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.parceler.Parcels;

public class SurveyFragment
        extends DrawerFragment
        implements QuestionsFilterDialog.OnFilterChangedListener {
    private String mTitle;
    private Survey mSurvey;
    private boolean mQualityManagement;
    private Date mStartDate;
    private String mGuid;
    /**
     * Cached answer sets for this survey, keyed by store id. Loaded only in quality-management
     * mode, and null when that mode is off or nothing is cached for the survey.
     */
    private Map<Long, AnswerResponse> mAnswerSets;
    private long mStoreId;
    /**
     * Stores a new answer set can be started for: the survey's stores minus those that already
     * have a cached set.
     */
    private List<SelectableStore> mStores;
    private List<QuestionsElement> mElements;
    /**
     * Each survey tag paired with how many question elements carry it, for the filter dialog.
     */
    private List<Pair<Tag, Integer>> mTags;
    /**
     * Set only by onNormalFinish; it stops onDestroy from caching or resetting the answers.
     */
    private boolean mFinishedNormally;
    private boolean mShowMandatory;
    private boolean mShowUnanswered;
    /**
     * Filter state is kept so the filter dialog reopens with the previous choices.
     */
    private long[] mSelectedTagIds;

    private SurveyBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = requireArguments();
        mTitle = args.getString("com.dranotro.android.TITLE");
        mSurvey = Parcels.unwrap(args.getParcelable("com.dranotro.android.SURVEY"));
        mQualityManagement = args.getBoolean("com.dranotro.android.QUALITY_MANAGEMENT", false);
        // Default store; a store or answer-set selection replaces it.
        mStoreId = mSurvey.StoreId;
        // A resumed answer set overwrites the start date and GUID, so a resumed session keeps its
        // original identity.
        mStartDate = new Date();
        mGuid = UUID.randomUUID().toString();
        if (mQualityManagement) {
            // SurveyCache maps survey id to store id to response; a missing survey entry leaves
            // mAnswerSets null.
            Map<Long, Map<Long, AnswerResponse>> surveyCache = SurveyCache.get(requireContext());
            mAnswerSets = surveyCache.get(mSurvey.Id);
        }
        if (mSurvey.Stores != null) {
            mStores = new ArrayList<>();
            Location location = Contexts.getGoogleServicesClient(requireContext()).getLastLocation();
            int storesCount = mSurvey.Stores.size();
            for (int i = 0; i < storesCount; i++) {
                SelectableStore store = mSurvey.Stores.get(i);
                // The store name is passed as the Location provider string; only the coordinates
                // matter for distanceTo, which gives metres.
                Location storeLocation = new Location(store.Name);
                storeLocation.setLatitude(store.Lat);
                storeLocation.setLongitude(store.Lng);
                store.Distance = storeLocation.distanceTo(location);
                // Stores that already have a cached set are left out, so a second set is not
                // started for them; they are reached through the answer-set dialog instead.
                if (mAnswerSets == null || !mAnswerSets.containsKey(store.Id)) {
                    mStores.add(store);
                }
            }
            // Ordered by SelectableStore's natural ordering, which matches the indices used by
            // showStoreSelectionDialog.
            Collections.sort(mStores);
        }
        mSelectedTagIds = new long[0];
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SurveyBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.questions.send.setOnClickListener(this::onSendClick);
        setTitle(mSurvey.Name);
        // When the survey name equals the passed title, a generic subtitle is shown so the title
        // is not repeated.
        if (TextUtils.equals(mSurvey.Name, mTitle)) {
            setSubtitle(R.string.store_feedback);
        } else {
            setSubtitle(mTitle);
        }
        // Builds one element per question into the questions container, tagged with the current
        // session GUID.
        mElements = QuestionsElement.inflateInto(binding.questions.questions, mGuid, mSurvey, null, this);
        mTags = new ArrayList<>();
        // For each tag, counts the elements that carry it. With 3 elements of which 2 have tag 5,
        // the pair is (tag 5, 2). mSurvey.Tags must not be null.
        for (Tag tag : mSurvey.Tags) {
            int count = 0;
            for (int i = 0, l = mElements.size(); i < l; i++) {
                QuestionsElement element = mElements.get(i);
                if (element.hasTag(tag.Id)) {
                    count++;
                }
            }
            mTags.add(Pair.create(tag, count));
        }
        if (mQualityManagement) {
            binding.questions.send.setText(R.string.quality_management_send);
        }
        // Cached sets take priority: their dialog can still lead to the store dialog. With no
        // stores at all, no dialog opens and the survey's own StoreId is kept.
        if (mSurvey.Stores != null && !mSurvey.Stores.isEmpty()) {
            if (mAnswerSets != null && !mAnswerSets.isEmpty()) {
                showAnswerSetSelectionDialog();
            } else {
                showStoreSelectionDialog();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Runs only when the answers were neither sent nor skipped.
        if (!mFinishedNormally) {
            if (mQualityManagement) {
                List<Answer> answers = new LinkedList<>();
                for (int i = 0, l = mElements.size(); i < l; i++) {
                    // false skips the mandatory check that onSendClick's true enforces; a null
                    // pair means there is no answer to keep.
                    Pair<?, Answer> answerPair = mElements.get(i).toAnswer(false);
                    if (answerPair != null) {
                        answers.add(answerPair.second);
                    }
                }
                Map<Long, Map<Long, AnswerResponse>> surveyCache = SurveyCache.get(requireContext());
                if (!answers.isEmpty()) {
                    // Stored under the survey id and then mStoreId, replacing any earlier set for
                    // that store; the inner map is created on demand.
                    AnswerResponse response = toResponse(answers);
                    Map<Long, AnswerResponse> answerSets = surveyCache.get(mSurvey.Id);
                    if (answerSets == null) {
                        answerSets = new HashMap<>(1);
                        surveyCache.put(mSurvey.Id, answerSets);
                    }
                    answerSets.put(mStoreId, response);
                    Toast.makeText(requireContext(), R.string.survey_cache_to, Toast.LENGTH_SHORT).show();
                } else {
                    // When nothing was answered, the store's stale cached set is dropped instead
                    // of keeping an empty one.
                    Map<Long, AnswerResponse> answerSets = surveyCache.get(mSurvey.Id);
                    if (answerSets != null) {
                        answerSets.remove(mStoreId);
                    }
                }
                // The whole cache map is written back, covering both the save and the removal
                // branch.
                SurveyCache.set(requireContext(), surveyCache);
            } else {
                // Outside quality-management mode, unfinished answers are cleared rather than
                // kept.
                for (int i = 0, l = mElements.size(); i < l; i++) {
                    mElements.get(i).reset(true);
                }
            }
        }
        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Each menu appears only when the survey or mode enables it, so the handlers below are
        // reached only in those cases.
        if (mSurvey.ShowFilter) {
            inflater.inflate(R.menu.filter, menu);
        }
        if (mSurvey.AllowResultPublishing && !TextUtils.isEmpty(mSurvey.ResultsUrl)) {
            inflater.inflate(R.menu.survey, menu);
        }
        if (mQualityManagement) {
            inflater.inflate(R.menu.quality_management, menu);
        }
        Menus.tintIcons(menu, requireContext());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        if (id == R.id.menu_filter) {
            // Passes the current filter state so the dialog starts from it; the result comes back
            // through onFilterChanged.
            QuestionsFilterDialog.show(requireContext(), mTags, mElements.size(),
                    mShowMandatory, mShowUnanswered, mSelectedTagIds, this);
            return true;
        } else if (id == R.id.menu_results) {
            // Opens the results page in BrowserFragment with JavaScript enabled.
            final Bundle args = new Bundle(3);
            args.putString("com.dranotro.android.TITLE", mSurvey.Name);
            args.putString("com.dranotro.android.URL", mSurvey.ResultsUrl);
            args.putBoolean("com.dranotro.android.JAVASCRIPT_ENABLED", true);
            Utils.openFragment(requireActivity(), BrowserFragment.class.getName(), args, true);
            return true;
        } else if (id == R.id.menu_reset) {
            // Reset clears all elements only after the user confirms.
            new AlertDialog.Builder(requireContext())
                    .setTitle(R.string.survey_reset_title)
                    .setMessage(R.string.survey_reset_message)
                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                        for (int i = 0, l = mElements.size(); i < l; i++) {
                            mElements.get(i).reset(true);
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are fanned out to every element, with no filtering by request code here.
        for (int i = 0, l = mElements.size(); i < l; i++) {
            mElements.get(i).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int i = 0, l = mElements.size(); i < l; i++) {
            mElements.get(i).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * A missing mandatory answer blocks sending entirely. With no answers, the screen finishes
     * without a request. Otherwise the answers are posted in the background.
     */
    void onSendClick(View view) {
        boolean mandatoryMissing = false;
        boolean hasPictures = false;
        final List<Answer> answers = new LinkedList<>();
        for (int i = 0, l = mElements.size(); i < l; i++) {
            try {
                // toAnswer(true) throws MandatoryMissingException; the loop goes on, so every
                // element is still visited.
                Pair<?, Answer> answerPair = mElements.get(i).toAnswer(true);
                if (answerPair != null) {
                    answers.add(answerPair.second);
                    // Assumes Pictures is never null on an answer.
                    hasPictures = hasPictures || !answerPair.second.Pictures.isEmpty();
                }
            } catch (QuestionsElement.MandatoryMissingException e) {
                mandatoryMissing = true;
            }
        }
        if (mandatoryMissing) {
            Toast.makeText(requireContext(), R.string.mandatory_question, Toast.LENGTH_SHORT).show();
        } else if (answers.isEmpty()) {
            L.i("No answered questions. Skip POST NewAnswers");
            onNormalFinish();
            finish();
        } else {
            // This is only a warning; sending continues even when photos should not upload on the
            // current connection.
            if (hasPictures && !Utils.shouldUploadPhotos(requireContext())) {
                Toast.makeText(requireContext(), R.string.upload_with_mobile_warning, Toast.LENGTH_LONG).show();
            }
            // sendAnswers runs in loadInBackground, and onResult shows the success dialog. Because
            // sendAnswers queues on a BackendException, success is shown for queued answers too.
            new BackgroundDialog<Void>(requireContext()) {
                @Override
                protected Void loadInBackground() {
                    sendAnswers(answers);
                    return null;
                }

                @Override
                protected void onResult(Void result) {
                    showSuccessDialog();
                }
            };
        }
    }

    void showSuccessDialog() {
        // Marked finished before the dialog, so destroying the fragment from the dialog's OK does
        // not re-cache the answers.
        onNormalFinish();
        new AlertDialog.Builder(requireContext())
                .setTitle(mTitle)
                .setMessage(R.string.scanner_thanks)
                .setPositiveButton(R.string.ok, (dialog, which) -> finish())
                .setCancelable(false)
                .show();
    }

    /**
     * Marks the session as done and removes this store's cached set from the persisted cache, so a
     * submitted set cannot be resumed.
     */
    private void onNormalFinish() {
        mFinishedNormally = true;
        Map<Long, Map<Long, AnswerResponse>> surveyCache = SurveyCache.get(requireContext());
        Map<Long, AnswerResponse> answerSets = surveyCache.get(mSurvey.Id);
        if (answerSets != null) {
            answerSets.remove(mStoreId);
        }
        SurveyCache.set(requireContext(), surveyCache);
    }

    /**
     * Builds the response from the session fields. It is used both for posting and for caching, so
     * a resumed set is posted with its original GUID and start date.
     */
    private AnswerResponse toResponse(List<Answer> answers) {
        AnswerResponse response = new AnswerResponse();
        response.LoyaltyProgramId = mSurvey.LoyaltyProgramId;
        response.SurveyId = mSurvey.Id;
        response.StoreId = mStoreId;
        response.StartDate = mStartDate;
        response.Guid = mGuid;
        response.Answers = answers;
        return response;
    }

    /**
     * Called off the main thread. A BackendException makes the response be serialized to JSON with
     * Moshi and queued under "NEW_ANSWERS" for later delivery.
     */
    void sendAnswers(List<Answer> answers) {
        final AnswerResponse response = toResponse(answers);
        final Context context = requireContext();
        try {
            Calls.unwrap(Contexts.getBackend(context).getApi().postNewAnswers(response, null));
        } catch (BackendException e) {
            QueueHelper.insert(context, "NEW_ANSWERS", Lexi.Moshi.adapter(AnswerResponse.class).toJson(response));
        }
    }

    @Override
    public void onFilterChanged(boolean mandatory, boolean unanswered, long[] tagIds) {
        mShowMandatory = mandatory;
        mShowUnanswered = unanswered;
        mSelectedTagIds = tagIds;
        QuestionsElement.updateVisibility(mElements, mandatory, unanswered, tagIds);
    }

    void showStoreSelectionDialog() {
        // No item is preselected (-1), and the dialog cannot be cancelled, so the user must pick a
        // store or leave via Cancel, which finishes the screen.
        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.select_store)
                .setSingleChoiceItems(new SelectableStoresAdapter(requireContext(), mStores), -1, (dialog, which) -> {
                    onStoreSelected(mStores.get(which));
                    dialog.dismiss();
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> finish())
                .setCancelable(false)
                .show();
    }

    private void showAnswerSetSelectionDialog() {
        // A sorted copy, so the dialog index maps directly to a response.
        final List<AnswerResponse> answerSets = new ArrayList<>(mAnswerSets.values());
        Collections.sort(answerSets);
        ListAdapter adapter = new ListAdapter<AnswerResponse>(requireContext(), R.layout.questions_answerset_adapter, answerSets) {
            @Override
            protected void fillView(Context context, View view, AnswerResponse item) {
                ((TextView) view.findViewById(R.id.store_name)).setText(getStoreNameById(item.StoreId));
                ((TextView) view.findViewById(R.id.store_startdate)).setText(Dates.format(Dates.toLocalDateTime(item.StartDate)));
            }
        };
        final AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle(R.string.select_answer_set);
        // Choosing a set restores its store, start date and GUID, so later caching replaces the
        // same entry and posting reuses the same GUID; each element is refilled from the response.
        builder.setSingleChoiceItems(adapter, -1, (dialog, which) -> {
            AnswerResponse response = answerSets.get(which);
            mStoreId = response.StoreId;
            mStartDate = response.StartDate;
            mGuid = response.Guid;
            for (int i = 0, l = mElements.size(); i < l; i++) {
                mElements.get(i).fromAnswerResponse(response);
            }
            setSubtitle(getStoreNameById(mStoreId));
            Toast.makeText(requireContext(), getString(R.string.survey_cache_from, Dates.format(Dates.toLocalDateTime(mStartDate))), Toast.LENGTH_LONG).show();
            dialog.dismiss();
        });
        // With no store left for a new set, the only way out is Cancel; otherwise "new" leads to
        // the store dialog.
        if (mStores.isEmpty()) {
            builder.setNegativeButton(R.string.cancel, (dialog, which) -> finish());
        } else {
            builder.setPositiveButton(R.string.survey_new, (dialog, which) -> showStoreSelectionDialog());
        }
        builder.setCancelable(false);
        builder.show();
    }

    void onStoreSelected(SelectableStore store) {
        mStoreId = store.Id;
        setSubtitle(store.Name);
    }

    /**
     * Searches all survey stores, not mStores, because stores with cached sets are excluded from
     * mStores. Returns "N/A" when no store matches.
     */
    String getStoreNameById(final long storeId) {
        for (int i = 0, l = mSurvey.Stores.size(); i < l; i++) {
            SelectableStore store = mSurvey.Stores.get(i);
            if (store.Id == storeId) {
                return store.Name;
            }

        }
        return "N/A";
    }
}
