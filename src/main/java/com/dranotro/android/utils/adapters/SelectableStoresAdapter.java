/*
 * Shows SelectableStore items in one row layout, filling each row's name and distance text views.
 * Item ids come from each store's Id, and stable ids are declared so the list can key rows by that
 * Id.
 */
package com.dranotro.android.utils.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dranotro.android.R;
import com.dranotro.android.utils.Utils;
import com.dranotro.android.utils.backend.content.SelectableStore;

import io.dranotro.common.adapters.ListAdapter;

import java.util.List;

public class SelectableStoresAdapter extends ListAdapter<SelectableStore> {

    public SelectableStoresAdapter(Context ctx, List<SelectableStore> items) {
        super(ctx, R.layout.selectable_store_adapter, items);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).Id;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    protected void fillView(Context ctx, View v, SelectableStore item) {
        final TextView storeName = v.findViewById(R.id.store_name);
        storeName.setText(item.Name);
        final TextView storeDistance = v.findViewById(R.id.store_distance);
        // Distance is divided by 1000 before formatting, so a Distance of 2500 is passed as 2.5.
        storeDistance.setText(Utils.formatDistance(item.Distance / 1000f));
    }
}
