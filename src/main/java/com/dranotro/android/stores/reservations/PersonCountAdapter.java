/*
 * Supplies spinner labels for party sizes, one HTML-parsed plural string per count from minimum to
 * maximum, so position i means count min + i. A later, lower maximum only shrinks the reported
 * count, and the labels built in the constructor stay as they are.
 */
package com.dranotro.android.stores.reservations;

import android.content.Context;
import android.content.res.Resources;

import androidx.core.text.HtmlCompat;

import com.dranotro.android.R;

import io.dranotro.common.adapters.ListAdapter;

import java.util.ArrayList;
import java.util.List;

public class PersonCountAdapter extends ListAdapter<CharSequence> {
    private final int mMinPersonCount;
    private int mMaxPersonCount;

    public PersonCountAdapter(final Context context, final int minPersonCount, final int maxPersonCount) {
        super(context, android.R.layout.simple_spinner_item, getItems(context, minPersonCount, maxPersonCount), android.R.layout.simple_spinner_dropdown_item);
        mMinPersonCount = minPersonCount;
        mMaxPersonCount = maxPersonCount;
    }

    /**
     * For min 2 and max 5 this yields labels for 2, 3, 4 and 5.
     */
    private static List<CharSequence> getItems(final Context context, int minPersonCount, final int maxPersonCount) {
        final Resources resources = context.getResources();
        final List<CharSequence> list = new ArrayList<>();
        while (minPersonCount <= maxPersonCount) {
            list.add(HtmlCompat.fromHtml(resources.getQuantityString(R.plurals.persons, minPersonCount, minPersonCount), 0));
            minPersonCount++;
        }
        return list;
    }

    public void setMaxPersonCount(final int maxPersonCount) {
        if (mMaxPersonCount == maxPersonCount) {
            return;
        }
        mMaxPersonCount = maxPersonCount;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With min 1, max 8 and setMaxPersonCount(3): min(3 - 1 + 1, 8) = 3 labels show.
        return Math.min(mMaxPersonCount - mMinPersonCount + 1, super.getCount());
    }
}
