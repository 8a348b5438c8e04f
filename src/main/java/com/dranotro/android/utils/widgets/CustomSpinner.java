/*
 * Text view that acts as a spinner over a list of strings, showing the selected items joined by
 * commas. Clicking opens an AlertDialog: single-choice when mMax is 1, otherwise multi-choice
 * capped at mMax checks. Selection lives in a SparseBooleanArray keyed by item index; every update
 * goes through onSelectionUpdated(), which redraws the text and optionally notifies the listener.
 * setItems() must run before clicks, hasSingleItem() or setSelectedIndices() can work.
 */
package com.dranotro.android.utils.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;

import com.dranotro.android.R;
import com.dranotro.android.utils.Utils;

import java.util.LinkedList;
import java.util.List;

public class CustomSpinner extends AppCompatTextView {

    /**
     * 1 picks the single-choice dialog; any other value is the check limit in the multi-choice
     * dialog.
     */
    int mMax = -1;
    private String[] mItems;
    private String mPrompt;
    /**
     * Index to selected flag; getSelectedIndices() hands out this live object, which
     * setSelectedIndex() mutates but setSelectedIndices() replaces.
     */
    private SparseBooleanArray mSelection = new SparseBooleanArray();
    private OnSelectionChangedListener mListener;
    private boolean mPreselectSingleItem;

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOnClickListener(this::onClick);
    }

    public void setOnSelectionChangedListener(OnSelectionChangedListener listener) {
        mListener = listener;
    }

    private void onClick(View view) {
        if (mItems == null || mSelection == null) {
            return;
        }

        // A lone item auto-selected by setItems() is locked, so a toast replaces the dialog.
        if (mPreselectSingleItem && hasSingleItem()) {
            // We can't change this
            Toast.makeText(getContext(), R.string.answers_single, Toast.LENGTH_SHORT).show();
            return;
        }

        if (mMax == 1) {
            // Find item, that is currently selected
            int index = -1;
            // Picks the first selected index, or leaves -1 so the dialog opens with nothing
            // checked.
            for (int i = 0; i < mItems.length; i++) {
                if (mSelection.get(i)) {
                    index = i;
                    break;
                }
            }

            // Display single choice dialog
            displaySingleChoiceDialog(index);
        } else {
            // Display multi choice dialog
            boolean[] checked = new boolean[mItems.length];
            // The dialog wants a boolean per item, copied from the sparse selection.
            for (int i = 0, mItemsLength = mItems.length; i < mItemsLength; i++) {
                if (mSelection.get(i)) {
                    checked[i] = true;
                }
            }
            displayMultiChoiceDialog(checked);
        }
    }

    /**
     * Only indices below size are compared, and a missing key reads as false, so an explicit false
     * entry equals an absent one.
     */
    private static boolean equals(int size, SparseBooleanArray a, SparseBooleanArray b) {
        for (int i = 0; i < size; i++) {
            if (a.get(i) != b.get(i)) {
                return false;
            }
        }

        return true;
    }

    public void setItems(String prompt, int hint, Object[] items, int max, boolean preselectSingleItem) {
        // Save values
        setHint(hint);
        mPrompt = prompt;
        // mSelection is not cleared here, so selected indices from earlier items carry over onto
        // the new list.
        mItems = Utils.toStringArray(items);
        mMax = max;
        mPreselectSingleItem = preselectSingleItem;
        // With one item and preselection it is selected at once and the listener notified;
        // otherwise only the text is refreshed, silently.
        if (preselectSingleItem && hasSingleItem()) {
            setSelectedIndex(0);
        } else {
            onSelectionUpdated(false);
        }
    }

    public boolean hasSingleItem() {
        return mItems.length == 1;
    }

    /**
     * Returns selected strings in item order, and an empty list before setItems().
     */
    public List<String> getSelectedItems() {
        List<String> list = new LinkedList<>();

        // This check has to be here, since this method might be called before
        // setItems() is called the first time!
        if (mItems != null) {
            for (int i = 0, mItemsLength = mItems.length; i < mItemsLength; i++) {
                if (mSelection.get(i)) {
                    list.add(mItems[i]);
                }
            }
        }

        return list;
    }

    /**
     * Adds matching items to the current selection without clearing it; strings not in the items
     * are ignored, and the listener is notified even when nothing changed.
     */
    public void setSelectedItems(List<String> selectedItems) {
        // This check has to be here, since this method might be called before
        // setItems() is called the first time!
        if (mItems != null) {
            if (selectedItems != null) {
                for (int i = 0, mItemsLength = mItems.length; i < mItemsLength; i++) {
                    if (selectedItems.contains(mItems[i])) {
                        mSelection.put(i, true);
                    }
                }
            }
        }
        onSelectionUpdated(true);
    }

    /**
     * SparseBooleanArray keeps keys in ascending order and false entries are skipped, so this
     * returns the lowest selected index or -1.
     */
    public int getSelectedIndex() {
        int size = mSelection.size();
        for (int i = 0; i < size; i++) {
            if (mSelection.valueAt(i)) {
                return mSelection.keyAt(i);
            }
        }

        return -1;
    }

    /**
     * Replaces the whole selection with this one index; the index is not range-checked.
     */
    public void setSelectedIndex(int index) {
        mSelection.clear();
        mSelection.put(index, true);
        onSelectionUpdated(true);
    }

    public SparseBooleanArray getSelectedIndices() {
        return mSelection;
    }

    public void setSelectedIndices(SparseBooleanArray selection) {
        // Skips redundant listener calls when the new selection matches over the item range;
        // otherwise the caller's array is adopted as is, not copied.
        if (equals(mItems.length, mSelection, selection)) {
            return;
        }

        mSelection = selection;
        onSelectionUpdated(true);
    }

    public void resetSelectedIndicies() {
        setSelectedIndices(new SparseBooleanArray());
    }

    private void onSelectionUpdated(boolean notify) {
        // Update shown text
        StringBuilder builder = new StringBuilder();
        // Items A, B, C with 0 and 2 selected show "A, C".
        for (int i = 0, mItemsLength = mItems.length; i < mItemsLength; i++) {
            if (mSelection.get(i)) {
                if (builder.length() > 0) {
                    builder.append(", ");
                }
                builder.append(mItems[i]);
            }
        }
        setText(builder.toString());

        if (notify && mListener != null) {
            mListener.onSelectionChanged(mSelection);
        }
    }

    private void displaySingleChoiceDialog(int currentIndex) {
        new AlertDialog.Builder(getContext())
                .setTitle(mPrompt)
                .setSingleChoiceItems(mItems, currentIndex, (dialog, which) -> {
                    dialog.dismiss();
                    setSelectedIndex(which);
                })
                .setNeutralButton(R.string.reset_dialog, (dialog, which) -> resetSelectedIndicies())
                .setPositiveButton(R.string.ok, null) // Closes automatically here
                .show();
    }

    @SuppressWarnings("ConstantConditions")
    private void displayMultiChoiceDialog(boolean[] checked) {
        new AlertDialog.Builder(getContext())
                .setTitle(mPrompt)
                .setMultiChoiceItems(mItems, checked, (dialog, which, isChecked) -> {
                    // Limit max choice count
                    final SparseBooleanArray selection = ((AlertDialog) dialog).getListView().getCheckedItemPositions();

                    // The list's checked positions already include the tap being handled, so they
                    // are counted afresh.
                    boolean[] newChecks = new boolean[checked.length];
                    int choices = 0;
                    for (int i = 0, mItemsLength = mItems.length; i < mItemsLength; i++) {
                        if (selection.get(i)) {
                            choices++;
                            newChecks[i] = true;
                        }
                    }

                    // With mMax 2, a third check gives choices 3; the dialog reopens with that
                    // item unchecked and the two earlier checks kept.
                    if (choices > mMax) {
                        Toast.makeText(getContext(), getContext().getString(R.string.answers_max, mMax), Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                        newChecks[which] = false;
                        displayMultiChoiceDialog(newChecks);
                    }
                })
                .setNeutralButton(R.string.reset_dialog, (dialog, b) -> resetSelectedIndicies())
                .setPositiveButton(R.string.ok, (dialog, b) -> setSelectedIndices(((AlertDialog) dialog).getListView().getCheckedItemPositions()))
                .show();
    }

    public interface OnSelectionChangedListener {
        void onSelectionChanged(SparseBooleanArray selectedItems);
    }

}
