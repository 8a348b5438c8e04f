/*
 * Binds Location items to rows of the location_adapter layout for a list view, reporting each
 * item's Id as a stable row id. A row shows the picture and the address only when those strings
 * are non-empty.
 */
package com.dranotro.android.informations;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dranotro.android.R;

import io.dranotro.common.ImageViews;
import io.dranotro.common.adapters.ListAdapter;

import java.util.List;

public class LocationAdapter extends ListAdapter<Location> {

    public LocationAdapter(@NonNull Context context, @NonNull List<Location> locations) {
        super(context, R.layout.location_adapter, locations);
    }

    /**
     * Stable ids make the list's getCheckedItemIds return Location ids, which
     * LocationFragment.updateCursor reads to keep the checked row across refreshes.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).Id;
    }

    @Override
    protected void fillView(@NonNull Context context, @NonNull View v, @NonNull Location item) {
        // picture
        ImageView picture = v.findViewById(R.id.location_picture);
        if(!TextUtils.isEmpty(item.PictureUrl)) {
            picture.setVisibility(View.VISIBLE);
            ImageViews.loadUrl(picture, item.PictureUrl, R.drawable.ic_no_image);
        } else {
            // INVISIBLE keeps the picture's slot in the row layout, unlike the address below,
            // which uses GONE and gives up its space.
            picture.setVisibility(View.INVISIBLE);
            ImageViews.clearUrl(picture);
        }

        // name
        ((TextView)v.findViewById(R.id.location_name)).setText(item.Name);

        // address
        TextView address = v.findViewById(R.id.location_address);
        if(!TextUtils.isEmpty(item.Address)) {
            address.setVisibility(View.VISIBLE);
            address.setText(item.Address);
        } else {
            address.setVisibility(View.GONE);
        }
    }
}
