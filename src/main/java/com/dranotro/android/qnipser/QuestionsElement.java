/*
 * Builds one questionnaire row per question and keeps that row's bound widgets as the only record
 * of what the user entered. The static inflateInto creates rows for supported questions and
 * attaches them to a LinearLayout. The constructor chooses which input widgets appear from the
 * question's Type and DisplayType, and the listener callbacks update reset buttons, comment hints
 * and the picture requirement as the user edits. fromAnswerResponse first resets the row and then
 * fills in a stored answer; toAnswer validates the current state and turns it back into an Answer.
 * The host must forward activity and permission results so the picture widget can finish its
 * flows.
 */
package com.dranotro.android.qnipser;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dranotro.android.R;
import com.dranotro.android.databinding.QuestionsElementBinding;
import com.dranotro.android.utils.Utils;
import com.dranotro.android.utils.backend.content.Answer;
import com.dranotro.android.utils.backend.content.AnswerResponse;
import com.dranotro.android.utils.backend.content.CustomOption;
import com.dranotro.android.utils.backend.content.Question;
import com.dranotro.android.utils.backend.content.QuestionType;
import com.dranotro.android.utils.backend.content.QuestionsBase;
import com.dranotro.android.utils.backend.content.Tag;
import com.dranotro.android.utils.widgets.CustomSpinner;

import io.dranotro.common.Browsers;
import io.dranotro.log.L;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * One instance is registered as the listener for the yes/no radio group, the spinner, the rating
 * bar and every choice button. The two onCheckedChanged overloads are told apart only by their
 * parameter types.
 */
public class QuestionsElement implements RadioGroup.OnCheckedChangeListener, CustomSpinner.OnSelectionChangedListener,
        RatingBar.OnRatingBarChangeListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Holds every widget of the row. Because no separate answer model exists, each query reads its
     * answer state from these views.
     */
    private final QuestionsElementBinding binding;
    /**
     * The question definition that drives both the layout and the conversion to an Answer. It is
     * fixed at construction.
     */
    private final Question mQuestion;

    /**
     * Returns the created rows in the same order as their views were added. Rows that fail
     * isSupported are left out of both the layout and the list, so list positions need not match
     * positions in questions.Questions.
     */
    public static List<QuestionsElement> inflateInto(LinearLayout layout, String guid, QuestionsBase questions, Activity
            activity, Fragment fragment) {
        // Collections.emptyList is immutable, so callers must not add to the list returned here.
        if (questions.Questions == null || questions.Questions.length == 0) {
            return Collections.emptyList();
        }

        final LayoutInflater layoutInflater = LayoutInflater.from(layout.getContext());
        final List<QuestionsElement> elements = new ArrayList<>();
        for (Question question : questions.Questions) {
            // In case of unsupported types do not return anything, so it will be skipped.
            if (!isSupported(question)) {
                // Only the log shows that the question was dropped; the form continues without it.
                L.e("Unsupported type: ID " + question.Id + " from Type " + question
                        .Type);
                continue;
            }

            // The layout is passed only to supply inflation parameters; the row is attached by the
            // addView call below.
            QuestionsElement element =
                    new QuestionsElement(question, guid, activity, fragment, questions.Tags, layoutInflater, layout);
            layout.addView(element.getView());
            elements.add(element);
        }
        return elements;
    }

    /**
     * Non-null types are accepted, except MultiSelect2, which also needs a DisplayType from 0 to
     * 2. For example, DisplayType 3 or null returns false and the question is skipped.
     */
    private static boolean isSupported(Question question) {
        // Rejecting a null Type here also keeps the constructor's switch from throwing, since a
        // switch on a null enum throws NullPointerException.
        if (question.Type == null) {
            return false;
        }

        // only the display types 0 to 2 are supported
        if (question.Type == QuestionType.MultiSelect2
                && (question.DisplayType == null || question.DisplayType < 0 || question.DisplayType > 2)) {
            return false;
        }

        return true;
    }

    /**
     * A row is hidden if any active filter excludes it. For example, with onlyMandatory set, a
     * non-mandatory row is hidden whatever its tags. An empty filterTagIds turns the tag filter
     * off, but the array itself must not be null.
     */
    public static void updateVisibility(List<QuestionsElement> elements, boolean onlyMandatory, boolean onlyUnanswered,
            long[] filterTagIds) {
        for (int i = 0, count = elements.size(); i < count; i++) {
            QuestionsElement questionsElement = elements.get(i);
            questionsElement.setHidden(
                    ((onlyMandatory && !questionsElement.isMandatory()) || (onlyUnanswered && !questionsElement
                            .isUnanswered())) || (filterTagIds.length > 0 && !questionsElement
                            .hasAnyTag(filterTagIds)));
        }
    }

    /**
     * Inflates the row without attaching it, then configures it. Listeners are registered on all
     * widgets whatever the type, but only the widgets made visible for the type can fire them.
     */
    private QuestionsElement(Question question, String guid, Activity activity, Fragment fragment, Tag[] allTags,
            LayoutInflater layoutInflater, ViewGroup container) {

        mQuestion = question;
        binding = QuestionsElementBinding.inflate(layoutInflater, container, false);
        binding.text.setText(question.QuestionText);
        // The trailing asterisk marks a mandatory question; it is added after the text, not in
        // place of it.
        if (question.IsMandatory) binding.text.append("*");

        // An empty hint hides the icon, so its click listener below can never fire.
        if (TextUtils.isEmpty(question.Hint)) {
            binding.hint.setVisibility(View.GONE);
        } else {
            // The icon tells the user whether a tap opens a link or shows a toast, and onHintClick
            // makes the same choice.
            if (question.hasUrlAsHint()) binding.hint.setImageResource(R.drawable.ic_question_url);
            else binding.hint.setImageResource(R.drawable.ic_question_hint);
        }
        binding.hint.setOnClickListener(this::onHintClick);
        binding.fiveStarsRating.setOnClickListener(this::onRatingClick);
        binding.yesno.setOnCheckedChangeListener(this);
        binding.multiselect.setOnSelectionChangedListener(this);
        binding.fiveStarsRating.setOnRatingBarChangeListener(this);
        // All three reset buttons call reset(false). That clears every input of the row, not only
        // the group the button sits in, but keeps the pictures.
        Arrays.asList(binding.yesnoReset, binding.choicesReset, binding.fiveStarsReset)
                .forEach(button -> button.setOnClickListener(this::onResetClick));

        // This is the default comment visibility; some branches below override it.
        binding.comment.setVisibility(question.AllowComment ? View.VISIBLE : View.GONE);

        switch (question.Type) {
            case YesNo:
                binding.yesno.setVisibility(View.VISIBLE);
                binding.comment.setHint(R.string.comment);
                break;
            case FiveStars:
                binding.fiveStars.setVisibility(View.VISIBLE);
                // For FiveStars the rating bar is made non-clickable, so its click listener, which
                // opens the spinner, is not used for this type.
                binding.fiveStarsRating.setClickable(false);
                binding.comment.setHint(R.string.comment);
                break;
            case MultiSelect:
                binding.multiselect.setVisibility(View.VISIBLE);
                // MultiSelect builds the spinner from Options, limited to SelectionMax. The
                // comment is then forced hidden even when AllowComment is true.
                binding.multiselect.setItems(question.QuestionText, R.string.no_selection, question.Options,
                        question.SelectionMax, false);
                binding.comment.setVisibility(View.GONE);
                break;
            case MultiSelect2:

                // DisplayType is auto-unboxed. isSupported guarantees it is non-null and from 0 to
                // 2: 0 uses the spinner, 1 a horizontal row of buttons and 2 a vertical list.
                switch (question.DisplayType) {
                    case 0:
                        binding.multiselect.setVisibility(View.VISIBLE);
                        binding.multiselect.setItems(question.QuestionText, R.string.no_selection,
                                question.CustomOptions, question.SelectionMax, false);
                        break;
                    case 1:
                    case 2: {
                        binding.choicesContainer.setVisibility(View.VISIBLE);
                        binding.choices.setOrientation(question.DisplayType == 1 ? LinearLayout.HORIZONTAL : LinearLayout
                                .VERTICAL);
                        // When SelectionMax is 1 the single-choice layout is used.
                        // onCheckedChanged still enforces that only one button is checked.
                        int layout = (question.SelectionMax == 1 ? R.layout.choice_single : R.layout.choice_multi);
                        for (CustomOption option : question.CustomOptions) {
                            CompoundButton checkBox =
                                    (CompoundButton) layoutInflater.inflate(layout, binding.choices, false);
                            if (mQuestion.DisplayType == 1) {
                                // In a horizontal row each button gets width 0 and weight 1, so
                                // the options share the width equally; four options each get a
                                // quarter.
                                checkBox.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams
                                        .WRAP_CONTENT, 1.0f));
                            } else {
                                checkBox.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                                        .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            }
                            checkBox.setOnCheckedChangeListener(this);
                            checkBox.setText(option.Text);
                            // Child i of choices always corresponds to CustomOptions[i]. Every
                            // later lookup through getChildAt(i) depends on this order.
                            binding.choices.addView(checkBox);
                        }
                    }
                    break;
                }
                binding.comment.setHint(R.string.comment);
                break;

            case MenuItem:
                // With exactly one menu option, the rating and comment start enabled. Otherwise
                // they stay disabled until onSelectionChanged reports a selection. While the
                // rating is disabled it stays clickable, so tapping it reaches onRatingClick and
                // opens the spinner.
                boolean defaultSelection = question.MenuCardOptions.length == 1;
                binding.multiselect.setVisibility(View.VISIBLE);
                binding.multiselect.setItems(question.QuestionText, R.string.select_menu_item,
                        question.MenuCardOptions, 1, true);
                binding.fiveStars.setVisibility(View.VISIBLE);
                binding.fiveStarsRating.setEnabled(defaultSelection);
                binding.fiveStarsRating.setClickable(!defaultSelection);
                binding.comment.setEnabled(defaultSelection);
                binding.comment.setHint(R.string.comment);
                break;
            case ShortText:
                binding.comment.setVisibility(View.VISIBLE);
                binding.comment.setHint(R.string.answer);
                break;
            case LongText:
                binding.comment.setVisibility(View.VISIBLE);
                // A long-text answer becomes a three-line field; a short-text answer keeps the
                // widget's default single-line form.
                binding.comment.setSingleLine(false);
                binding.comment.setLines(3);
                binding.comment.setHint(R.string.answer);
                break;
        }

        // tags
        if (mQuestion.PictureOption > 0 || (allTags != null && mQuestion.TagIds != null && mQuestion.TagIds.length > 0)) {
            binding.tags.setVisibility(View.VISIBLE);
            if (mQuestion.PictureOption > 0) binding.pictures.setVisibility(View.VISIBLE);

            if (allTags != null && mQuestion.TagIds != null && mQuestion.TagIds.length > 0) {
                // Tag names are added in the order of allTags, and only if their Id appears in
                // TagIds. Ids that match no known tag add nothing.
                for (Tag tag : allTags) {
                    if (Utils.contains(mQuestion.TagIds, tag.Id)) {
                        binding.tags.addTag(tag.Name);
                    }
                }
            }
        }

        // pictures
        binding.pictures.init(question.Id, question.ProductId, activity, fragment,
                Utils.shouldUploadPhotos(binding.getRoot().getContext()), null);
        binding.pictures.setGuid(guid);
        binding.pictures.setRequired(isPictureRequired());
    }

    public View getView() {
        return binding.getRoot();
    }

    /**
     * A URL hint is opened in a browser; any other hint text is shown as a long toast.
     */
    private void onHintClick(View view) {
        if (mQuestion.hasUrlAsHint()) Browsers.open(binding.getRoot().getContext(), mQuestion.Hint);
        else Toast.makeText(binding.getRoot().getContext(), mQuestion.Hint, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // -1 is the RadioGroup value for nothing checked, for example after clearCheck(), so the
        // reset button hides once the row is cleared.
        binding.yesnoReset.setVisibility(checkedId != -1 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onSelectionChanged(SparseBooleanArray indices) {
        // Only MenuItem and MultiSelect2 react to spinner changes; other types fall through doing
        // nothing.
        switch (mQuestion.Type) {
            case MenuItem:
                // enable the rating for menu item selection
                boolean hasSelection = indices.indexOfValue(true) > -1;
                binding.fiveStarsRating.setEnabled(hasSelection);
                binding.fiveStarsRating.setClickable(!hasSelection);
                binding.fiveStarsRating.setRating(0);
                binding.comment.setEnabled(hasSelection);
                binding.comment.setText("");
                break;

            case MultiSelect2:
                // This branch only serves DisplayType 0, the only MultiSelect2 form that uses the
                // spinner.
                binding.choicesReset.setVisibility(
                        binding.multiselect.getSelectedIndex() > -1 ? View.VISIBLE : View.INVISIBLE);
                binding.comment.setHint(isCommentRequired(indices) ? R.string.comment_required : R.string.comment);
                binding.pictures.setRequired(isPictureRequired());
        }
    }


    /**
     * Handles every choice button. Calls to setChecked made here fire this method again with
     * isChecked false, and those calls only run the refresh at the end.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Single selection: checking one button unchecks all the others by reference comparison.
        // Calling setChecked(true) on the button that is already checked does nothing.
        if (isChecked && mQuestion.SelectionMax == 1) {
            // only single selection allowed - reset all other
            for (int i = 0, count = binding.choices.getChildCount(); i < count; i++) {
                CompoundButton choice = (CompoundButton) binding.choices.getChildAt(i);
                choice.setChecked(buttonView == choice);
            }
        } else if (isChecked) {
            // check if more than allowed selected
            int count = binding.choices.getChildCount();
            int checked = 0;
            for (int i = 0; i < count; i++) {
                CompoundButton choice = (CompoundButton) binding.choices.getChildAt(i);
                if (choice.isChecked()) checked++;
            }

            if (checked > mQuestion.SelectionMax) {
                Toast.makeText(binding.getRoot().getContext(),
                        binding.getRoot().getContext().getString(R.string.answers_max, mQuestion.SelectionMax),
                        Toast.LENGTH_SHORT).show();
                buttonView.setChecked(false);
            }
        }

        // The reset button, comment hint and picture requirement are refreshed after every change,
        // including unchecks, so they always reflect the current buttons.
        binding.choicesReset.setVisibility(hasSelectedChoice() ? View.VISIBLE : View.INVISIBLE);
        binding.comment.setHint(isCommentRequired() ? R.string.comment_required : R.string.comment);
        binding.pictures.setRequired(isPictureRequired());
    }

    private void onRatingClick(View view) {
        // This click path is only enabled while a MenuItem row has no selection, so tapping the
        // disabled stars opens the item spinner.
        binding.multiselect.performClick();
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // The stars' reset button is shown only while some rating is set.
        binding.fiveStarsReset.setVisibility(rating > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    private void onResetClick(View view) {
        reset(false);
    }

    /**
     * The host must forward each result to every row; the picture widget decides whether the
     * request is its own.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        binding.pictures.onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        binding.pictures.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Reports a low rating given without an explanation. Only FiveStars, and MenuItem with an item
     * selected, qualify. A rating of 1 or 2 with an empty comment returns true. A rating of 0
     * counts as unrated and returns false, and a rating of 2 with a comment also returns false.
     */
    public boolean hasBadFeedback() {
        if (mQuestion.Type != QuestionType.FiveStars && mQuestion.Type != QuestionType.MenuItem) {
            return false;
        }
        if (mQuestion.Type == QuestionType.MenuItem && binding.multiselect.getSelectedIndex() == -1) {
            return false;
        }

        int rating = binding.fiveStarsRating.getRating();
        return rating > 0 && rating <= 2 && binding.comment.length() == 0;
    }

    /**
     * Any attached picture makes the row non-virgin whatever its type. MultiSelect ignores the
     * comment because its comment field is always hidden. An unknown DisplayType or type counts as
     * virgin, so toAnswer returns null for it.
     */
    private boolean isVirgin() {
        // the form is considered virgin if the user did not select anything - no selection at all and no comment was entered
        if (!binding.pictures.isEmpty()) {
            return false;
        }

        boolean emptyComment = TextUtils.isEmpty(binding.comment.getText());
        switch (mQuestion.Type) {
            case YesNo:
                return binding.yesno.getCheckedRadioButtonId() == -1 && emptyComment;
            case FiveStars:
            case MenuItem:
                return binding.fiveStarsRating.getRating() == 0 && emptyComment;
            case MultiSelect:
                return binding.multiselect.getSelectedIndex() == -1;
            case MultiSelect2:
                switch (mQuestion.DisplayType) {
                    case 0:
                        return binding.multiselect.getSelectedIndex() == -1;
                    case 1:
                    case 2:
                        return !hasSelectedChoice();
                    default:
                        // unsupported type
                        return true;
                }
            case ShortText:
            case LongText:
                return emptyComment;
        }
        return true; // default
    }

    private boolean isMandatory() {
        return mQuestion.IsMandatory;
    }

    /**
     * Missing required pictures make the row unanswered before any type check. For the other cases
     * a comment alone does not answer a choice or rating question, unless the type allows it as
     * listed.
     */
    private boolean isUnanswered() {
        // the form is considered unanswered if the user didn't select anything
        boolean emptyComment = TextUtils.isEmpty(binding.comment.getText());
        boolean emptyPictures = binding.pictures.isEmpty();

        if (isPictureRequired() && emptyPictures) {
            // no pictures added when pictures are required
            return true;
        }

        // Unlike isVirgin, most of these checks ignore the comment; only the rules below for
        // MultiSelect2, MenuItem and the text types use it.
        switch (mQuestion.Type) {
            case YesNo:
                return binding.yesno.getCheckedRadioButtonId() == -1;
            case FiveStars:
                return binding.fiveStarsRating.getRating() == 0;
            case MultiSelect:
                return binding.multiselect.getSelectedIndex() == -1;
            case MultiSelect2:
                switch (mQuestion.DisplayType) {
                    case 0:
                        // no selection OR comment required and missing
                        return (binding.multiselect.getSelectedIndex() == -1) || (isCommentRequired(
                                binding.multiselect.getSelectedIndices()) && emptyComment);
                    case 1:
                    case 2:
                        // no selection OR comment required and missing
                        return !hasSelectedChoice() || (isCommentRequired() && emptyComment);
                    // Here an unknown DisplayType counts as answered, whereas isVirgin treats the
                    // same case as untouched.
                    default:
                        // unsupported type
                        return false;
                }
            case MenuItem:
                // no selection OR 5stars empty and comment missing
                return (binding.multiselect.getSelectedIndex() == -1) || (

                        binding.fiveStarsRating.getRating() == 0 && emptyComment);


            case ShortText:
            case LongText:
                return emptyComment;
        }
        return true; // default
    }

    public boolean hasTag(long tagId) {
        // Looks the id up in the question's TagIds through the shared Utils helper.
        return Utils.contains(mQuestion.TagIds, tagId);
    }

    /**
     * An empty array returns false. updateVisibility only calls this when at least one filter id
     * is given.
     */
    private boolean hasAnyTag(long[] tagIds) {
        for (long tagId : tagIds) {
            if (hasTag(tagId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false when the choices container is empty, which it is for every type except
     * MultiSelect2 with DisplayType 1 or 2.
     */
    private boolean hasSelectedChoice() {
        for (int i = 0, count = binding.choices.getChildCount(); i < count; i++) {
            CompoundButton choice = (CompoundButton) binding.choices.getChildAt(i);
            if (choice.isChecked()) return true;
        }
        return false;
    }

    private void setHidden(boolean hidden) {
        // GONE removes the row from the layout instead of leaving a blank gap.
        binding.getRoot().setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    public void fromAnswerResponse(AnswerResponse ar) {
        // The guid is applied before reset(true), which clears the selections and the pictures. If
        // no matching answer is found, the row stays empty.
        binding.pictures.setGuid(ar.Guid);
        reset(true);
        Answer answer = getAnswer(ar.Answers);
        if (answer != null) {
            switch (mQuestion.Type) {
                case YesNo:
                    // 0 maps to No and 1 to Yes. Any other value, such as the -1 that toAnswer
                    // writes when nothing was checked, leaves both unchecked.
                    switch (answer.RatedStars) {
                        case 0:
                            binding.yesno.check(R.id.yesno_no);
                            break;
                        case 1:
                            binding.yesno.check(R.id.yesno_yes);
                            break;
                    }
                    break;
                case FiveStars:
                    binding.fiveStarsRating.setRating(answer.RatedStars);
                    break;
                case MultiSelect:
                    binding.multiselect.setSelectedItems(answer.Selections);
                    break;
                case MultiSelect2:
                    switch (mQuestion.DisplayType) {
                        case 0:
                            // Maps stored option ids back to positions. For example, option ids
                            // [7, 9, 12] and SelectionIds [12, 7] give indices {0, 2}.
                            SparseBooleanArray indices = new SparseBooleanArray();
                            for (int i = 0, count = mQuestion.CustomOptions.length; i < count; i++) {
                                if (answer.SelectionIds.contains(mQuestion.CustomOptions[i].Id)) {
                                    indices.put(i, true);
                                }
                            }
                            binding.multiselect.setSelectedIndices(indices);
                            break;
                        case 1:
                        case 2:
                            for (int i = 0, count = mQuestion.CustomOptions.length; i < count; i++) {
                                if (answer.SelectionIds.contains(mQuestion.CustomOptions[i].Id)) {
                                    // This relies on child i being the button created for
                                    // CustomOptions[i] in the constructor.
                                    CompoundButton cb = (CompoundButton) binding.choices.getChildAt(i);
                                    cb.setChecked(true);
                                }
                            }
                            break;
                    }
                    break;
                case MenuItem:
                    for (int i = 0, count = mQuestion.MenuCardOptions.length; i < count; i++) {
                        // The first menu option whose product matches is selected. The rating is
                        // applied after the index because onSelectionChanged zeroes the rating for
                        // MenuItem. If no option matches, nothing is selected.
                        if (mQuestion.MenuCardOptions[i].ProductId == answer.ProductId) {
                            binding.multiselect.setSelectedIndex(i);
                            binding.fiveStarsRating.setRating(answer.RatedStars);
                            break;
                        }
                    }
                    break;
            }
            // The comment is restored after the type switch, so selection callbacks that clear the
            // comment cannot wipe it.
            binding.comment.setText(answer.Comment);
            binding.pictures.setPictures(answer.Pictures);
        }
        // Recomputed from the restored selections, since options that need a picture may now be
        // checked.
        binding.pictures.setRequired(isPictureRequired());
    }

    /**
     * With validate set, a mandatory but unanswered row turns its text to the warning colour and
     * throws. Otherwise the accent colour is restored, which also clears an earlier warning. An
     * untouched row returns null, so it produces no answer.
     */
    public Pair<Question, Answer> toAnswer(boolean validate) throws MandatoryMissingException {
        if (validate && isMandatory() && isUnanswered()) {
            binding.text.setTextColor(binding.getRoot().getContext().getColor(R.color.textcolor_warning));
            throw new MandatoryMissingException();
        } else {
            binding.text.setTextColor(binding.getRoot().getContext().getColor(R.color.accent));
        }


        if (isVirgin()) return null;

        Answer answer = new Answer();
        answer.QuestionId = mQuestion.Id;
        answer.ProductId = mQuestion.ProductId;
        // The pictures are copied for every type, so a question answered only with photos still
        // yields an Answer.
        answer.Pictures = binding.pictures.getPictures();

        switch (mQuestion.Type) {
            case YesNo:
                int checkedId = binding.yesno.getCheckedRadioButtonId();
                if (checkedId == R.id.yesno_yes) {
                    answer.RatedStars = 1;
                } else if (checkedId == R.id.yesno_no) {
                    answer.RatedStars = 0;
                } else {
                    // A row can reach this point with nothing checked if it has a comment or a
                    // picture, because isVirgin is then false.
                    answer.RatedStars = -1; // nothing checked
                }
                break;
            case FiveStars:
                answer.RatedStars = binding.fiveStarsRating.getRating();
                break;
            case MultiSelect:
                answer.Selections = binding.multiselect.getSelectedItems();
                break;
            case MultiSelect2:
                switch (mQuestion.DisplayType) {
                    case 0:
                        answer.SelectionIds = getSelectionIds(binding.multiselect.getSelectedIndices());
                        answer.Selections = binding.multiselect.getSelectedItems();
                        break;
                    case 1:
                    case 2:
                        answer.SelectionIds = getSelectionIds();
                        answer.Selections = getSelections();
                        break;
                }
                break;
            case MenuItem:
                int selectedIndex = binding.multiselect.getSelectedIndex();
                if (selectedIndex > -1) {
                    // For a menu item, the question's ProductId is replaced with the chosen
                    // option's product; getAnswer accepts this product when the answer is
                    // restored.
                    answer.ProductId = mQuestion.MenuCardOptions[selectedIndex].ProductId;
                }
                answer.RatedStars = binding.fiveStarsRating.getRating();
                break;
        }
        String comment = binding.comment.getText().toString();
        // An empty comment leaves answer.Comment unset instead of storing an empty string.
        if (!TextUtils.isEmpty(comment)) {
            answer.Comment = comment;
        }
        return Pair.create(mQuestion, answer);
    }

    /**
     * Each clear is guarded so that it only runs, and only fires a listener, when there is
     * something to clear. A MenuItem spinner with a single item keeps its selection, because that
     * item is the default choice set up in the constructor.
     */
    public void reset(boolean removePictures) {
        if (binding.yesno.getCheckedRadioButtonId() != -1) binding.yesno.clearCheck();
        if (binding.fiveStarsRating.getRating() > 0) binding.fiveStarsRating.setRating(0);
        if (!binding.multiselect.getSelectedItems().isEmpty() && (mQuestion.Type != QuestionType.MenuItem || !binding
                .multiselect.hasSingleItem())) {
            binding.multiselect.resetSelectedIndicies();
        }
        for (int i = 0, count = binding.choices.getChildCount(); i < count; i++) {
            CompoundButton cb = (CompoundButton) binding.choices.getChildAt(i);
            // Each uncheck fires the choice listener, which refreshes the reset button, comment
            // hint and picture requirement.
            cb.setChecked(false);
        }
        if (!TextUtils.isEmpty(binding.comment.getText())) binding.comment.setText("");

        // The pictures are cleared only on request. The reset buttons keep them, while
        // fromAnswerResponse removes them.
        if (removePictures) binding.pictures.clear();
    }

    /**
     * Converts the selected spinner positions to option ids in option order. For example, indices
     * {0, 2} with ids [7, 9, 12] give [7, 12].
     */
    private List<Long> getSelectionIds(SparseBooleanArray indices) {
        List<Long> list = new LinkedList<>();
        for (int i = 0, count = mQuestion.CustomOptions.length; i < count; i++) {
            if (indices.get(i)) {
                list.add(mQuestion.CustomOptions[i].Id);
            }
        }
        return list;
    }

    /**
     * Reads the checked state from child i for option i, so the result follows option order and
     * not the order the boxes were checked.
     */
    private List<Long> getSelectionIds() {
        List<Long> list = new LinkedList<>();
        for (int i = 0, count = mQuestion.CustomOptions.length; i < count; i++) {
            CompoundButton choice = (CompoundButton) binding.choices.getChildAt(i);
            if (choice.isChecked()) list.add(mQuestion.CustomOptions[i].Id);
        }
        return list;
    }

    private List<String> getSelections() {
        List<String> list = new LinkedList<>();
        for (int i = 0, count = mQuestion.CustomOptions.length; i < count; i++) {
            CompoundButton choice = (CompoundButton) binding.choices.getChildAt(i);
            if (choice.isChecked()) list.add(mQuestion.CustomOptions[i].Text);
        }
        return list;
    }

    /**
     * When comments are not allowed, no option can require one. Otherwise this returns true if any
     * selected option has RequiresComment set.
     */
    private boolean isCommentRequired(SparseBooleanArray selectedIndices) {
        if (!mQuestion.AllowComment) {
            return false;
        }
        for (int i = 0, count = mQuestion.CustomOptions.length; i < count; i++) {
            if (selectedIndices.get(i) && mQuestion.CustomOptions[i].RequiresComment) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same rule as the overload above, but reads the selection from the choice buttons instead of
     * spinner indices.
     */
    private boolean isCommentRequired() {
        if (!mQuestion.AllowComment) {
            return false;
        }
        for (int i = 0, count = mQuestion.CustomOptions.length; i < count; i++) {
            CompoundButton choice = (CompoundButton) binding.choices.getChildAt(i);
            if (choice.isChecked() && mQuestion.CustomOptions[i].RequiresComment) {
                return true;
            }
        }
        return false;
    }


    /**
     * PictureOption 0 means no pictures and 2 means pictures are always required. Any other
     * positive value makes them optional, unless a selected MultiSelect2 option has
     * RequiresPicture. For example, with PictureOption 1 and a checked option that needs a
     * picture, this returns true.
     */
    private boolean isPictureRequired() {
        if (mQuestion.PictureOption == 0) return false;
        if (mQuestion.PictureOption == 2) return true;

        // here the question has pictures, but only optional!
        if ((mQuestion.Type == QuestionType.MultiSelect2) && (mQuestion.CustomOptions != null)) {
            switch (mQuestion.DisplayType) {
                case 0: {
                    SparseBooleanArray selected = binding.multiselect.getSelectedIndices();
                    for (int i = 0; i < mQuestion.CustomOptions.length; i++) {
                        if (selected.get(i) && (mQuestion.CustomOptions[i].RequiresPicture)) {
                            return true;
                        }
                    }
                    break;
                }

                case 1:
                case 2: {
                    for (int i = 0, count = mQuestion.CustomOptions.length; i < count; i++) {
                        CompoundButton choice = (CompoundButton) binding.choices.getChildAt(i);
                        if (choice.isChecked() && mQuestion.CustomOptions[i].RequiresPicture) {
                            return true;
                        }
                    }
                    break;
                }
            }
        }

        return false;
    }

    /**
     * A null list yields null. Only the question id and the product are compared.
     */
    private Answer getAnswer(List<Answer> answers) {
        if (answers != null) {
            for (int i = 0, count = answers.size(); i < count; i++) {
                Answer answer = answers.get(i);
                // The first answer with the same question and product wins. For MenuItem, the
                // product of any menu option also counts.
                boolean sameProduct = answer.ProductId == mQuestion.ProductId;
                // For MenuItem, an answer matches if its product belongs to any menu option. For
                // example, with question product 5 and options for products 11 and 12, an answer
                // for product 12 still matches.
                if (!sameProduct && mQuestion.Type == QuestionType.MenuItem && mQuestion.MenuCardOptions != null) {
                    for (int j = 0; j < mQuestion.MenuCardOptions.length; j++) {
                        if (mQuestion.MenuCardOptions[j].ProductId == answer.ProductId) {
                            sameProduct = true;
                            break;
                        }
                    }
                }
                if (answer.QuestionId == mQuestion.Id && sameProduct) {
                    return answer;
                }
            }
        }
        return null;
    }

    /**
     * Unchecked, so callers of toAnswer with validate set must catch it explicitly to react to an
     * unanswered mandatory question.
     */
    public static class MandatoryMissingException extends RuntimeException {
    }
}
