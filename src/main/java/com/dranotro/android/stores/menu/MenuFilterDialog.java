/*
 * Shows a filter dialog over a menu. It always has one multi-choice list for allergens and their
 * sub-allergens, and adds lists for additives and filterable custom tags when the menu has any.
 * The constructor builds the pages, using the bare list when only the allergen page exists and a
 * tabbed pager otherwise, then checks rows from the current Filter. On OK or Reset, onClick reads
 * the checked rows back into a new Filter and saves and reports it only if it differs from the
 * current one. ExtAllergensAdapter maps list positions to allergen and sub-allergen indices in
 * both directions.
 */
package com.dranotro.android.stores.menu;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dranotro.android.R;
import com.dranotro.android.databinding.StoresFilterAdapterMultiChoiceBinding;
import com.dranotro.android.utils.L;
import com.dranotro.android.utils.adapters.PagerViewAdapter;

import io.dranotro.common.ImageViews;
import io.dranotro.common.adapters.ListAdapter;
import io.dranotro.menu.Filter;
import io.dranotro.menu.Utils;
import io.dranotro.model.menu.AllergenMapping;
import io.dranotro.model.menu.MenuResponse;
import io.dranotro.model.menu.Tag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public final class MenuFilterDialog extends AlertDialog implements DialogInterface.OnClickListener {

    /**
     * Receives the new filter after OK or Reset, and only when it differs from the filter the
     * dialog was opened with.
     */
    @SuppressWarnings("WeakerAccess")
    public interface OnFilterChangedListener {
        void onFilterChanged(Filter filter);
    }

    private final MenuResponse mMenu;
    private final Filter mFilter;
    private final OnFilterChangedListener mListener;
    private final ListView mListAllergens;
    /**
     * mListAdditives and mListCustomTags stay null when the menu has no entries of that kind, and
     * every later use checks for null.
     */
    private final ListView mListAdditives;
    private final ListView mListCustomTags;
    private final ExtAllergensAdapter mExtAllergensAdapter;

    public MenuFilterDialog(final Context context, final MenuResponse menu, final Filter filter,
                            final OnFilterChangedListener listener) {
        super(context);
        mMenu = menu;
        mFilter = filter;
        mListener = listener;
        final LayoutInflater inflater = LayoutInflater.from(context);
        final List<String> labels = new ArrayList<>();
        final List<View> pages = new ArrayList<>();

        mListAllergens = (ListView) inflater.inflate(R.layout.list_multi_choice, null, false);
        mExtAllergensAdapter = new ExtAllergensAdapter(context, menu, mListAllergens);
        mListAllergens.setAdapter(mExtAllergensAdapter);
        // The same adapter also handles clicks, so parent and sub-allergen rows can be kept in
        // step.
        mListAllergens.setOnItemClickListener(mExtAllergensAdapter);
        labels.add(getContext().getString(R.string.allergens));
        pages.add(mListAllergens);

        // A page is added only for a non-null, non-empty list. labels and pages grow together, so
        // each tab title matches its page.
        if (menu.getAdditives() != null && menu.getAdditives().size() > 0) {
            mListAdditives = (ListView) inflater.inflate(R.layout.list_multi_choice, null, false);
            mListAdditives.setAdapter(new CustomTagsAdapter(context, menu.getAdditives()));
            labels.add(getContext().getString(R.string.additives));
            pages.add(mListAdditives);
        } else {
            mListAdditives = null;
        }

        if (menu.getFilterableCustomTags() != null && menu.getFilterableCustomTags().size() > 0) {
            mListCustomTags = (ListView) inflater.inflate(R.layout.list_multi_choice, null, false);
            mListCustomTags.setAdapter(new CustomTagsAdapter(context, menu.getFilterableCustomTags()));
            labels.add(getContext().getString(R.string.menu_filter_custom_tags));
            pages.add(mListCustomTags);
        } else {
            mListCustomTags = null;
        }

        final View view;
        // With only the allergen page there is nothing to switch between, so the list itself
        // becomes the dialog's content.
        if (pages.size() == 1) {
            view = pages.get(0);
        } else {
            view = inflater.inflate(R.layout.filter, null, false);

            final ViewPager pager = view.findViewById(R.id.pager);
            // Sets a one-pixel gap between pager pages, filled with the border colour.
            pager.setPageMargin(1);
            pager.setPageMarginDrawable(R.color.bg_border);

            final PagerAdapter adapter = new PagerViewAdapter(labels, pages);
            pager.setAdapter(adapter);

            final TabLayout tabs = view.findViewById(R.id.indicator);
            tabs.setupWithViewPager(pager);
        }

        setInitialSelection();

        setTitle(R.string.menu_filter_title);
        // OK and Reset both go to onClick. Cancel passes no listener, so it only closes the dialog
        // and leaves the filter untouched.
        setButton(BUTTON_POSITIVE, context.getString(R.string.ok), this);
        setButton(BUTTON_NEUTRAL, context.getString(R.string.reset_dialog), this);
        setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), (OnClickListener) null);
        setView(view);

        // Checks are applied once during construction and again each time the dialog is shown.
        setOnShowListener(d -> setInitialSelection());
    }

    /**
     * Only ever sets rows to checked, never clears them. Additive and custom-tag rows are matched
     * by id: row i is checked when the id of entry i in the matching menu list is in the filter.
     */
    private void setInitialSelection() {
        if (mExtAllergensAdapter != null) {
            mExtAllergensAdapter.setChecked(mFilter);
        } else {
            final List<Integer> allergens = mFilter.getAllergens();
            for (int i = 0, m = allergens.size(); i < m; i++) {
                mListAllergens.setItemChecked(allergens.get(i), true);
            }
        }

        final List<Long> additives = mFilter.getAdditives();
        if (mListAdditives != null) {
            for (int i = 0, m = mMenu.getAdditives().size(); i < m; i++) {
                if (additives.contains(mMenu.getAdditives().get(i).getId())) {
                    mListAdditives.setItemChecked(i, true);
                }
            }
        }

        final List<Long> customTags = mFilter.getCustomTags();
        if (mListCustomTags != null) {
            for (int i = 0, m = mMenu.getFilterableCustomTags().size(); i < m; i++) {
                if (customTags.contains(mMenu.getFilterableCustomTags().get(i).getId())) {
                    mListCustomTags.setItemChecked(i, true);
                }
            }
        }
    }

    /**
     * For OK, builds a new Filter from the checked rows. For Reset, every list stays empty, so the
     * result is an empty filter. For example, Reset on a filter holding allergen 3 saves and
     * reports a filter with no selections, while Reset on an already empty filter does nothing.
     */
    @Override
    public void onClick(final DialogInterface di, final int which) {
        final List<Integer> allergens = new ArrayList<>();
        final List<Integer> subAllergens0 = new ArrayList<>();
        final List<Integer> subAllergens7 = new ArrayList<>();
        final List<Long> additives = new ArrayList<>();
        final List<Long> customTags = new ArrayList<>();
        if (which == BUTTON_POSITIVE) {
            if (mExtAllergensAdapter != null) {
                mExtAllergensAdapter.getChecked(allergens, subAllergens0, subAllergens7);
            } else {
                final SparseBooleanArray checkedAllergens = mListAllergens.getCheckedItemPositions();
                for (int i = 0, m = checkedAllergens.size(); i < m; i++) {
                    if (checkedAllergens.valueAt(i)) {
                        allergens.add(checkedAllergens.keyAt(i));
                    }
                }
                subAllergens0.addAll(mFilter.getSubAllergens0());
                subAllergens7.addAll(mFilter.getSubAllergens7());
            }

            if (mListAdditives != null){
                final SparseBooleanArray checkedAdditives = mListAdditives.getCheckedItemPositions();
                // Checked positions are indices into the menu's additive list and are turned into
                // additive ids. Entries whose value is false were checked and then unchecked, and
                // are skipped.
                for (int i = 0, m = checkedAdditives.size(); i < m; i++) {
                    if (checkedAdditives.valueAt(i)) {
                        additives.add(mMenu.getAdditives().get(checkedAdditives.keyAt(i)).getId());
                    }
                }
            } else {
                // Without an additives page, the current additive selection is carried over
                // unchanged; custom tags below follow the same rule.
                additives.addAll(mFilter.getAdditives());
            }

            if (mListCustomTags != null){
                final SparseBooleanArray checkedCustomTags = mListCustomTags.getCheckedItemPositions();
                for (int i = 0, m = checkedCustomTags.size(); i < m; i++) {
                    if (checkedCustomTags.valueAt(i)) {
                        customTags.add(mMenu.getFilterableCustomTags().get(checkedCustomTags.keyAt(i)).getId());
                    }
                }
            } else {
                customTags.addAll(mFilter.getCustomTags());
            }
        }

        // Every list is put in ascending order before the new filter is compared with the current
        // one.
        Collections.sort(allergens);
        Collections.sort(subAllergens0);
        Collections.sort(subAllergens7);
        Collections.sort(additives);
        Collections.sort(customTags);

        final Filter filter = new Filter(allergens, subAllergens0, subAllergens7, additives, customTags);
        // An unchanged filter is neither saved to preferences nor reported to the listener.
        if (!filter.equals(mFilter)) {
            L.d("Filtered (sub-)allergens and/or additives and/or custom tags were changed…");
            filter.toPreferences(getContext());
            mListener.onFilterChanged(filter);
        }
    }

    /**
     * Shows a tag's name, plus its remote icon when the tag has a non-empty icon URL; the label
     * view is always hidden.
     */
    private static class CustomTagsAdapter extends ListAdapter<Tag> {

        CustomTagsAdapter(final Context context, final List<Tag> tags) {
            super(context, R.layout.stores_filter_adapter_multi_choice, tags);
        }

        @Override
        public View getView(final int position, final View view, final ViewGroup parent) {
            final Tag tag = getItem(position);
            final StoresFilterAdapterMultiChoiceBinding binding = StoresFilterAdapterMultiChoiceBinding.bind(super.getView(position, view, parent));
            if (!TextUtils.isEmpty(tag.getIconUrl())) { // icon
                binding.icon.setVisibility(View.VISIBLE);
                ImageViews.loadUrl(binding.icon, tag.getIconUrl(), android.R.color.transparent);
            } else {
                binding.icon.setVisibility(View.GONE);
            }

            binding.label.setVisibility(View.GONE);
            binding.name.setText(tag.getName());
            return binding.getRoot();
        }
    }

    /**
     * Shared row rendering for allergen rows, based on the menu's mapping for an allergen and an
     * optional sub-allergen.
     */
    private static abstract class BaseAllergensAdapter extends BaseAdapter {

        protected final Resources resources;
        private final LayoutInflater inflater;
        private final MenuResponse menu;

        BaseAllergensAdapter(final Context context, final MenuResponse menu) {
            resources = context.getResources();
            inflater = LayoutInflater.from(context);
            this.menu = menu;
        }

        /**
         * Reuses the given row when there is one and otherwise inflates a new one. The row shows
         * the mapping's remote icon if it has one, else its text label, else the bundled icon for
         * the allergen. The name comes from the mapping, or from fallbackString when the menu has
         * no mapping.
         */
        protected View getView(final View view, final ViewGroup parent,
                               final int allergen, final Integer subAllergen, final String fallbackString) {
            final StoresFilterAdapterMultiChoiceBinding binding;
            if (view != null) {
                binding = StoresFilterAdapterMultiChoiceBinding.bind(view);
            } else {
                binding = StoresFilterAdapterMultiChoiceBinding.inflate(inflater, parent, false);
            }

            final AllergenMapping mapping = Utils.findMapping(menu.getAllergens(), allergen, subAllergen);
            final int fallbackIcon = Utils.getAllergenIcon(resources, allergen, subAllergen);

            binding.label.setVisibility(View.GONE);
            // Both views are hidden first so a reused row keeps nothing from its previous item;
            // only the chosen branch shows one again.
            binding.icon.setVisibility(View.GONE);
            if (mapping != null && mapping.getResolvedIconUrl() != null) { // icon
                binding.icon.setVisibility(View.VISIBLE);
                ImageViews.loadUrl(binding.icon, mapping.getResolvedIconUrl(), fallbackIcon);
            } else if (mapping != null && mapping.getLabel() != null) { // label
                binding.label.setVisibility(View.VISIBLE);
                binding.label.setText(mapping.getLabel());
            } else { // fallback
                binding.icon.setVisibility(View.VISIBLE);
                // A reused row may still hold a URL image, so that image is cleared before the
                // bundled icon is set.
                ImageViews.clearUrl(binding.icon);
                binding.icon.setImageResource(fallbackIcon);
            }

            binding.name.setText(mapping != null ? mapping.getName() : fallbackString);
            return binding.getRoot();
        }

    }

    /**
     * Builds one list of allergens with the sub-allergens of allergen 0 and of allergen 7 placed
     * right after their parent. With n0 entries in sub_allergens_0 and n7 in sub_allergens_7, the
     * positions run as follows: 0 is allergen 0, 1 to n0 are its sub-allergens, n0+1 to n0+7 are
     * allergens 1 to 7, n0+8 to n0+7+n7 are the sub-allergens of 7, and the rest are allergens 8
     * onward. For n0 = 3 and n7 = 2, allergen 7 sits at row 10 and allergen 8 at row 13.
     */
    private static class ExtAllergensAdapter extends BaseAllergensAdapter
            implements AdapterView.OnItemClickListener {

        private final ListView listView;
        private final String[] allergens;
        private final String[] subAllergens0;
        private final String[] subAllergens7;

        ExtAllergensAdapter(final Context context, final MenuResponse menu, final ListView listView) {
            super(context, menu);
            this.listView = listView;
            allergens = resources.getStringArray(R.array.allergens);
            subAllergens0 = resources.getStringArray(R.array.sub_allergens_0);
            subAllergens7 = resources.getStringArray(R.array.sub_allergens_7);
        }

        @Override
        public long getItemId(final int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Type 0 is a top-level allergen row and type 1 a sub-allergen row, as decided by
            // getType.
            return 2;
        }

        @Override
        public int getItemViewType(final int position) {
            return getType(position).second == null ? 0 : 1;
        }

        @Override
        public int getCount() {
            return allergens.length + subAllergens0.length + subAllergens7.length;
        }

        /**
         * Returns the resource string for the row by walking the same position ranges as getType.
         * This string is the name shown when the menu has no mapping.
         */
        @Override
        public String getItem(final int position) {
            if (position < 1) {
                return allergens[position];
            }
            int offset = position - 1;
            if (offset < subAllergens0.length) {
                return subAllergens0[offset];
            }
            offset -= subAllergens0.length;
            if (offset < 7) {
                return allergens[offset + 1];
            }
            offset -= 7;
            if (offset < subAllergens7.length) {
                return subAllergens7[offset];
            }
            offset -= subAllergens7.length;
            return allergens[offset + 8];
        }

        @Override
        public View getView(final int position, final View view, final ViewGroup parent) {
            final Pair<Integer, Integer> type = getType(position);
            return getView(view, parent, type.first, type.second, getItem(position));
        }

        /**
         * Clicking allergen 0 or allergen 7 copies that row's checked state onto each of its
         * sub-allergen rows. Clicking a sub-allergen checks the parent only when every sibling is
         * checked, and unchecks it otherwise. For example, unchecking one of three sub-allergens
         * of allergen 0 also unchecks row 0. Clicks on any other row change nothing else.
         */
        @Override
        public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
            // Parent allergens toggle their sub-allergens; sub-allergens update their parent's state
            if (position == 0) {
                final int from;
                final int to;
                boolean checked;
                from = position + 1;
                to = from + subAllergens0.length;
                checked = listView.isItemChecked(position);
                for (int i = from; i < to; i++) {
                    listView.setItemChecked(i, checked);
                }
            } else if (position >= 1 && position < 1 + subAllergens0.length) {
                boolean checked = true;
                for (int i = 0; i < subAllergens0.length; i++) {
                    if (!listView.isItemChecked(i + 1)) {
                        checked = false;
                        break;
                    }
                }
                listView.setItemChecked(0, checked);
            } else if (position == 7 + subAllergens0.length) {
                final int from;
                final int to;
                boolean checked;
                from = position + 1;
                to = from + subAllergens7.length;
                checked = listView.isItemChecked(position);
                for (int i = from; i < to; i++) {
                    listView.setItemChecked(i, checked);
                }
            } else if (position >= 8 + subAllergens0.length
                    && position < 8 + subAllergens0.length + subAllergens7.length) {
                final int from = subAllergens0.length + 8;
                boolean checked = true;
                for (int i = 0; i < subAllergens7.length; i++) {
                    if (!listView.isItemChecked(from + i)) {
                        checked = false;
                        break;
                    }
                }
                listView.setItemChecked(7 + subAllergens0.length, checked);
            }

        }

        /**
         * Maps a position to a pair of allergen index and sub-allergen index, with null for a
         * top-level row. With n0 = 3 and n7 = 2, position 2 gives (0, 1), position 8 gives (5,
         * null) and position 12 gives (7, 1).
         */
        private Pair<Integer, Integer> getType(final int position) {
            if (position < 1) {
                return Pair.create(position, null);
            }
            int offset = position - 1;
            if (offset < subAllergens0.length) {
                return Pair.create(0, offset);
            }
            offset -= subAllergens0.length;
            if (offset < 7) {
                return Pair.create(offset + 1, null);
            }
            offset -= 7;
            if (offset < subAllergens7.length) {
                return Pair.create(7, offset);
            }
            offset -= subAllergens7.length;
            return Pair.create(offset + 8, null);
        }

        /**
         * Reverses getType for the filter's indices. An allergen index above 0 is shifted past the
         * sub-allergens of 0, and one above 7 is also shifted past those of 7. With n0 = 3 and n7
         * = 2, allergen 5 goes to row 8 and allergen 8 to row 13. Sub-allergen s of 0 goes to row
         * 1 + s, and sub-allergen s of 7 to row n0 + 8 + s.
         */
        void setChecked(final Filter filter) {
            final List<Integer> allergens = filter.getAllergens();
            int position;
            for (int i = 0, m = allergens.size(); i < m; i++) {
                position = allergens.get(i);
                if (position > 7) {
                    position += subAllergens7.length;
                }
                if (position > 0) {
                    position += subAllergens0.length;
                }
                listView.setItemChecked(position, true);
            }
            final List<Integer> subAllergens0 = filter.getSubAllergens0();
            for (int i = 0, m = subAllergens0.size(); i < m; i++) {
                listView.setItemChecked(1 + subAllergens0.get(i), true);
            }
            final List<Integer> subAllergens7 = filter.getSubAllergens7();
            final int from = this.subAllergens0.length + 8;
            for (int i = 0, m = subAllergens7.size(); i < m; i++) {
                listView.setItemChecked(from + subAllergens7.get(i), true);
            }
        }

        /**
         * Appends each checked row to the output list it belongs to, undoing the layout in the
         * same order as getType, and skips entries whose value is false. The given lists are
         * appended to and never cleared; onClick passes new empty ones. For example, with n0 = 3
         * and n7 = 2, row 12 becomes sub-allergen 1 of allergen 7.
         */
        void getChecked(final List<Integer> allergens, final List<Integer> subAllergens0, final List<Integer> subAllergens7) {
            final SparseBooleanArray checkedItemPositions = listView.getCheckedItemPositions();
            int position;
            for (int i = 0, m = checkedItemPositions.size(); i < m; i++) {
                if (checkedItemPositions.valueAt(i)) {
                    position = checkedItemPositions.keyAt(i);
                    if (position < 1) {
                        allergens.add(position);
                        continue;
                    }
                    position -= 1;
                    if (position < this.subAllergens0.length) {
                        subAllergens0.add(position);
                        continue;
                    }
                    position -= this.subAllergens0.length;
                    if (position < 7) {
                        allergens.add(position + 1);
                        continue;
                    }
                    position -= 7;
                    if (position < this.subAllergens7.length) {
                        subAllergens7.add(position);
                        continue;
                    }
                    position -= this.subAllergens7.length;
                    allergens.add(position + 8);
                }
            }
        }

    }

}
