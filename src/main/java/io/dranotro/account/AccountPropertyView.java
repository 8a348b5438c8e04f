/*
 * A form row for one configurable account property, whose behaviour initWith picks from the
 * property's Type: 0 is free text, 1 a date picker, 2 a single-choice dialog and 3 a multi-choice
 * dialog. initWith also restores any saved value found under the property's Id in the given map.
 * saveTo later writes the current input back under that Id as a list of strings: text, an ISO date
 * or option Ids. The fields mDate, mSingleSelect, mMultiSelect and mOptions carry the selection
 * between the dialogs, the restore step and saveTo. saveTo reads mProperty, so initWith must have
 * succeeded first.
 */
package io.dranotro.account;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import com.dranotro.android.R;
import com.dranotro.android.databinding.AccountPropertyBinding;
import com.dranotro.android.utils.L;
import com.dranotro.android.utils.backend.content.AccountProperty;

import io.dranotro.common.Dates;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class AccountPropertyView extends RelativeLayout {

    private final AccountPropertyBinding binding;
    /**
     * Extra right padding in pixels, added to the input when the action-points badge is shown.
     */
    private final int mSafeZoneActionPoints;
    /**
     * Dialogs are built with this context, which is the view's own until setDialogContext replaces
     * it.
     */
    Context mDialogContext;
    AccountProperty mProperty;
    LocalDate mDate;
    /**
     * Option display texts, index-aligned with mProperty.PickableOptions, so one index picks both
     * the label and the Id.
     */
    String[] mOptions;
    /**
     * One flag per option; the multi-choice dialog shows and updates this array directly.
     */
    boolean[] mMultiSelect;
    /**
     * Index of the chosen option, or -1 when nothing is chosen.
     */
    int mSingleSelect;

    public AccountPropertyView(Context context, AttributeSet attrs) {
        super(context, attrs);

        binding = AccountPropertyBinding.inflate(LayoutInflater.from(context), this);
        mSafeZoneActionPoints = getResources().getDimensionPixelOffset(R.dimen.safe_zone_action_points);
        mDialogContext = getContext();
    }

    public void setDialogContext(Context dialogContext) {
        this.mDialogContext = dialogContext;
    }

    /**
     * Returns false for an unknown Type without setting mProperty or the hint, so the caller can
     * skip the view. The click lambdas read mProperty and mOptions only when tapped, by which time
     * the code below has set them.
     */
    public boolean initWith(AccountProperty property, Map<String, List<String>> values) {
        switch (property.Type) {
            case 0:
                // essentially do nothing
                break;
            case 1:
                binding.input.setOnClickListener(v -> {
                    // The picker opens on the last chosen date, or on today when none is set.
                    final LocalDate date = mDate == null ? LocalDate.now() : mDate;

                    final DatePickerDialog dialog = new DatePickerDialog(
                            mDialogContext,
                            (view, year, month, day) -> {
                                // DatePicker months are zero-based, so month 0 becomes January
                                // here, and the initial month below is shifted back by one.
                                mDate = LocalDate.of(year, month + 1, day);
                                binding.input.setText(Dates.formatDate(mDate));
                            },
                            date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth()
                    );

                    // Caps the picker at the current moment, so no future date can be chosen.
                    dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                    dialog.show();
                });
                setReadOnly(binding.input);
                break;
            case 2:
                // Starts with no checked item; -1 is also what saveTo treats as "nothing to save".
                mSingleSelect = -1;
                binding.input.setOnClickListener(v -> {
                    // Tapping an item stores its index, shows its label and closes the dialog.
                    // Reset goes back to -1 and clears the text, and OK only closes.
                    new AlertDialog.Builder(mDialogContext)
                            .setTitle(mProperty.Text)
                            .setSingleChoiceItems(mOptions, mSingleSelect, (dialog, which) -> {
                                dialog.dismiss();
                                mSingleSelect = which;
                                binding.input.setText(mOptions[which]);
                            })
                            .setNeutralButton(R.string.reset_dialog, (dialog, which) -> {
                                mSingleSelect = -1;
                                binding.input.setText("");
                            })
                            .setPositiveButton(R.string.ok, null)
                            .show();
                });
                setReadOnly(binding.input);
                break;
            case 3:
                // One flag per option, so the flag indices match mOptions and PickableOptions.
                mMultiSelect = new boolean[property.PickableOptions.length];
                binding.input.setOnClickListener(v -> {
                    new AlertDialog.Builder(mDialogContext)
                            .setTitle(mProperty.Text)
                            .setMultiChoiceItems(mOptions, mMultiSelect, (dialog, which, isChecked) -> {
                                // Only the flag changes here; the text is rebuilt once the dialog
                                // is dismissed.
                                mMultiSelect[which] = isChecked;
                            })
                            .setNeutralButton(R.string.reset_dialog, (dialog, which) -> {
                                // The reset button also closes the dialog, so the dismiss listener
                                // then runs with every flag false and again sets an empty text.
                                Arrays.fill(mMultiSelect, false);
                                binding.input.setText("");
                            })
                            .setPositiveButton(R.string.ok, null)
                            .setOnDismissListener(dialog -> {
                                // explode checked indexes into a human-readable list
                                final StringBuilder list = new StringBuilder();
                                // For options A, B and C with flags false, true, true, the field
                                // shows "B, C".
                                for (int i = 0, length = mMultiSelect.length; i < length; i++) {
                                    if (mMultiSelect[i]) {
                                        if (list.length() > 0) {
                                            list.append(", ");
                                        }
                                        list.append(mOptions[i]);
                                    }
                                }
                                binding.input.setText(list.toString());
                            })
                            .show();
                });
                setReadOnly(binding.input);
                break;
            default:
                return false;
        }
        mProperty = property;

        binding.container.setHint(property.Text);

        // Null when there is no values map or no entry for this Id. An entry that is present but
        // empty still counts as saved for the badge and the updatable check.
        final List<String> deSerialized = values != null ? values.get(property.Id) : null;

        // The reward badge shows only for a positive reward on a property that has no saved value.
        // The wider right padding keeps the typed text from running under the badge.
        if (property.RewardInActionPoints != null && property.RewardInActionPoints > 0 && deSerialized == null) {
            binding.actionPoints.setVisibility(VISIBLE);
            binding.actionPoints.setText(getResources().getString(R.string.plus_s, String.valueOf(mProperty.RewardInActionPoints)));
            binding.input.setPadding(binding.input.getPaddingLeft(), binding.input.getPaddingTop(), binding.input.getPaddingRight() + mSafeZoneActionPoints, binding.input.getPaddingBottom());
        }

        // disable every interaction for the field if it is not updatable and already has a saved value
        if (!property.IsUpdatable && deSerialized != null) {
            binding.input.setClickable(false);
            setReadOnly(binding.input);
        }

        // Copy refs to internal string array for the common case that we need it to show lists
        if (mProperty.PickableOptions != null) {
            // Rebuilt from PickableOptions on each initWith, so the dialogs and the restore step
            // below see labels for the current property.
            mOptions = new String[mProperty.PickableOptions.length];
            for (int i = 0, length = mProperty.PickableOptions.length; i < length; i++) {
                mOptions[i] = mProperty.PickableOptions[i].Text;
            }
        }

        // An empty saved list leaves the field blank and the selection state unchanged.
        if (deSerialized != null && !deSerialized.isEmpty()) {
            // map saved option ids back to their indices
            try {
                switch (mProperty.Type) {
                    case 0:
                        binding.input.setText(deSerialized.get(0));
                        break;
                    case 1:
                        // Expects the ISO yyyy-MM-dd form, which is what saveTo writes through
                        // mDate.toString().
                        mDate = LocalDate.parse(deSerialized.get(0));
                        binding.input.setText(Dates.formatDate(mDate));
                        break;
                    case 2:
                        // An Id that matches no option gives -1, so the array access throws and
                        // the catch below logs it. mSingleSelect is then left at -1 and the text
                        // stays empty.
                        mSingleSelect = getIndexForId(deSerialized.get(0));
                        binding.input.setText(mOptions[mSingleSelect]);
                        break;
                    case 3:
                        final StringBuilder list1 = new StringBuilder();
                        for (int i = 0, size = deSerialized.size(); i < size; i++) {
                            final int index = getIndexForId(deSerialized.get(i));
                            // Saved Ids that match no current option are skipped, so only known
                            // options get checked and listed.
                            if (index > -1) {
                                mMultiSelect[index] = true;
                                if (list1.length() > 0) {
                                    list1.append(", ");
                                }
                                list1.append(mOptions[index]);
                            }
                        }
                        binding.input.setText(list1.toString());
                        break;
                }
            } catch (Exception e) {
                L.e("Could not parse saved Value", e);
            }
        }
        return true;
    }

    /**
     * Always puts an entry, with an empty list when nothing is entered or chosen, so an existing
     * value under the same Id is replaced. For example, with type 3 and flags true, false, true,
     * it writes the Ids of the first and third options.
     */
    public void saveTo(Map<String, List<String>> values) {
        final List<String> list = new ArrayList<>();
        switch (mProperty.Type) {
            case 0:
                final String text = binding.input.getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    list.add(text);
                }
                break;
            case 1:
                if (mDate != null) {
                    list.add(mDate.toString());
                }
                break;
            case 2:
                if (mSingleSelect > -1) {
                    list.add(mProperty.PickableOptions[mSingleSelect].Id);
                }
                break;
            case 3:
                for (int i = 0, length = mMultiSelect.length; i < length; i++) {
                    if (mMultiSelect[i]) {
                        list.add(mProperty.PickableOptions[i].Id);
                    }
                }
                break;
        }
        values.put(mProperty.Id, list);
    }

    /**
     * Linear search comparing Ids with TextUtils.equals, which handles nulls. The first match wins
     * when Ids repeat, and -1 is returned when none match.
     */
    private int getIndexForId(String pickableId) {
        for (int i = 0, length = mProperty.PickableOptions.length; i < length; i++) {
            if (TextUtils.equals(mProperty.PickableOptions[i].Id, pickableId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Keeps the keyboard away and disables long-press, so a tap only reaches the click listener
     * that opens the picker. Multi-line mode lets long comma lists wrap.
     */
    private void setReadOnly(EditText input) {
        input.setFocusable(false);
        input.setFocusableInTouchMode(false);
        input.setLongClickable(false);
        input.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        input.setSingleLine(false);
    }
}
