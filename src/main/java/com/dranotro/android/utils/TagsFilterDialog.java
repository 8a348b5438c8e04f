/*
 * Builds a tabbed dialog for choosing tags: each sub-tag of the named parent tag becomes one page
 * that lists its own sub-tags, and the chosen tag ids are saved under a preference key and passed
 * to a listener. The constructor queries the tag tree through Tags, fills a ViewPager with one
 * ListView per page, and restores an earlier selection. Each page's cursor stays open while the
 * dialog is in use and is closed when the dialog is dismissed.
 */
package com.dranotro.android.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.cursoradapter.widget.CursorAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dranotro.android.R;
import com.dranotro.android.databinding.StoresFilterAdapterMultiChoiceBinding;
import com.dranotro.android.databinding.StoresFilterAdapterSingleChoiceBinding;
import com.dranotro.android.utils.adapters.PagerViewAdapter;

import io.dranotro.common.ImageViews;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Helper dialog to select / filter stores by ( multiple ) tags. */
public class TagsFilterDialog extends AlertDialog {

    /** Listener for filter changes. */
    public interface OnFilterChangedListener {
        void onFilterChanged(Set<Long> tagIds);
    }

    /**
     * The children of parentTagName form the pages; previouslySelected may be null or empty, in
     * which case nothing is pre-checked.
     */
    public TagsFilterDialog(Context context, String parentTagName,
                            String storeFilterPreferenceKey,
                            @Nullable Set<Long> previouslySelected,
                            OnFilterChangedListener listener) {
        super(context);

        final LayoutInflater inflater = LayoutInflater.from(context);
        final List<String> titles = new ArrayList<>();
        final List<ListView> views = new ArrayList<>();

        final Cursor parent = Tags.getForTagByName(context, parentTagName);
        // The parent cursor is only needed to build the pages, and the finally block closes it
        // even if building a page throws.
        try {
            while (parent.moveToNext()) {
                final String name = parent.getString(parent.getColumnIndex("name"));
                // The child cursor is not closed here, because the page's adapter keeps reading
                // it; the dismiss listener releases it.
                final Cursor children = Tags.getForTag(context,
                        parent.getLong(parent.getColumnIndex("_id")));

                titles.add(name);

                final ListView lv = (ListView) inflater.inflate(R.layout.list_multi_choice,
                        null, false);

                // Pages always use the multi-choice row layout.
                lv.setAdapter(new TagCursorAdapter(context, children, false));
                views.add(lv);
            }
        } finally {
            parent.close();
        }

        final View view = inflater.inflate(R.layout.filter, null, false);
        final ViewPager vp = view.findViewById(R.id.pager);
        // Pages are separated by a 1px gap drawn with the border color.
        vp.setPageMargin(1);
        vp.setPageMarginDrawable(R.color.bg_border);
        vp.setAdapter(new PagerViewAdapter(titles, views));

        final TabLayout tabs = view.findViewById(R.id.indicator);
        // With a single page the tab strip is hidden and that page's name becomes the dialog title
        // instead.
        if (titles.size() == 1) {
            tabs.setVisibility(View.GONE);
            setTitle(titles.get(0));
        } else {
            tabs.setupWithViewPager(vp);
        }

        // Shared by OK and reset: OK collects the checked ids of every page, while reset leaves
        // the set empty; either set is then saved and reported in the same way.
        final OnClickListener l = (dialog, which) -> {
            Set<Long> selected = new HashSet<>();

            if (which == DialogInterface.BUTTON_POSITIVE) {
                for (int i = 0, size = views.size(); i < size; i++) {
                    final ListView listView = views.get(i);

                    final Adapter adapter = listView.getAdapter();
                    // The checked-position array can hold entries whose value is false for rows
                    // that were unchecked again, so only true values count.
                    final SparseBooleanArray checkedPositions = listView.getCheckedItemPositions();
                    final int checkedCount = checkedPositions.size();
                    for (int j = 0; j < checkedCount; j++) {
                        if (checkedPositions.valueAt(j)) {
                            final int checkedPosition = checkedPositions.keyAt(j);
                            // For a CursorAdapter the item id is the row's _id column, which here
                            // is the tag id.
                            final long tagId = adapter.getItemId(checkedPosition);
                            selected.add(tagId);
                        }
                    }
                }
            }

            Tags.setFilterTagIds(context, storeFilterPreferenceKey, selected);

            listener.onFilterChanged(selected);
        };

        setView(view);
        setButton(BUTTON_POSITIVE, context.getString(R.string.ok), l);
        setButton(BUTTON_NEUTRAL, context.getString(R.string.reset_dialog), l);
        // Cancel has no listener, so neither the saved filter nor the listener is touched.
        setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), (OnClickListener) null);

        // The earlier selection is applied right away and again each time the dialog is shown.
        if (previouslySelected != null && !previouslySelected.isEmpty()) {
            setInitialSelection(views, previouslySelected);
            setOnShowListener(dialog -> setInitialSelection(views, previouslySelected));
        }

        // changeCursor(null) closes each page's child cursor that was opened in the constructor.
        setOnDismissListener(dialog -> {
            for (int i = 0, size = views.size(); i < size; i++) {
                TagCursorAdapter adapter = (TagCursorAdapter) views.get(i).getAdapter();
                adapter.changeCursor(null);
            }
        });
    }

    /**
     * Checks every row whose adapter item id is in the given set; ids that are in no list are
     * ignored, and rows not in the set are left as they are rather than unchecked.
     */
    void setInitialSelection(List<ListView> views, Set<Long> previouslySelected) {
        for (int i = 0, size = views.size(); i < size; i++) {
            final ListView listView = views.get(i);
            final Adapter adapter = listView.getAdapter();

            final int itemCount = adapter.getCount();
            for (int j = 0; j < itemCount; j++) {
                if (previouslySelected.contains(adapter.getItemId(j))) {
                    listView.setItemChecked(j, true);
                }
            }
        }
    }

    /** A light-weight cursor adapter to display tags in the filter dialog. */
    public static class TagCursorAdapter extends CursorAdapter {

        /**
         * Picks the single- or multi-choice row layout in both newView and bindView; the two must
         * agree, because bindView attaches the binding that matches the inflated layout.
         */
        private final boolean singleChoice;

        public TagCursorAdapter(Context context, Cursor cursor, boolean singleChoice) {
            // Flag 0 turns off both automatic requery and content observation, so the list shows
            // the cursor as it was handed in.
            super(context, cursor, 0);
            this.singleChoice = singleChoice;
        }

        @Override
        public Cursor getItem(int position) {
            // CursorAdapter returns its own cursor moved to the position, so the cast always
            // matches.
            return (Cursor) super.getItem(position);
        }

        @Override
        public View newView(final Context context, final Cursor cursor, final ViewGroup parent) {
            if (singleChoice) {
                return StoresFilterAdapterSingleChoiceBinding
                        .inflate(LayoutInflater.from(context), parent, false).getRoot();
            } else {
                return StoresFilterAdapterMultiChoiceBinding
                        .inflate(LayoutInflater.from(context), parent, false).getRoot();
            }
        }

        @Override
        public void bindView(final View view, final Context context, final Cursor cursor) {
            // The cursor must provide icon_url and name columns, which the tag queries supply
            // through t.*.
            final String iconUrl = cursor.getString(cursor.getColumnIndex("icon_url"));
            final String name = cursor.getString(cursor.getColumnIndex("name"));

            final ImageView icon;
            final TextView textView;
            if (singleChoice) {
                StoresFilterAdapterSingleChoiceBinding binding =
                        StoresFilterAdapterSingleChoiceBinding.bind(view);
                icon = binding.icon;
                textView = binding.name;
            } else {
                StoresFilterAdapterMultiChoiceBinding binding =
                        StoresFilterAdapterMultiChoiceBinding.bind(view);
                icon = binding.icon;
                textView = binding.name;
            }

            ImageViews.loadUrl(icon, iconUrl, android.R.color.transparent);
            textView.setText(name);
        }

    }

}
