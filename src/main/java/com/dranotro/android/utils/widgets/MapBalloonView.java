/*
 * Fills a horizontal balloon from the current row of a location cursor: a picture loaded by
 * Picasso, a name and a formatted distance. update expects the cursor to be positioned on the row
 * already, and it returns this view so the caller can hand it straight on. The row id from the
 * previous call decides whether a callback that refreshes the marker's info window is attached to
 * the image load.
 */
package com.dranotro.android.utils.widgets;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.google.android.gms.maps.model.Marker;
import com.dranotro.android.R;
import com.dranotro.android.databinding.MapBalloonBinding;
import com.dranotro.android.utils.Utils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class MapBalloonView extends LinearLayout {

    private final MapBalloonBinding binding;
    private final int mImageSize;
    /**
     * Row id shown by the last update call; it starts at 0.
     */
    private long mCurrentId;

    public MapBalloonView(Context context) {
        super(context);
        binding = MapBalloonBinding.inflate(LayoutInflater.from(context), this);
        mImageSize = getResources().getDimensionPixelSize(R.dimen.balloon_image_size);

        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(LinearLayout.HORIZONTAL);
        setMinimumWidth(getResources().getDimensionPixelSize(R.dimen.balloon_min_width));
    }

    public MapBalloonView update(Cursor loc, Marker marker) {
        final long previousId = mCurrentId;
        mCurrentId = loc.getLong(loc.getColumnIndex("_id"));
        Callback callback = null;
        // The callback is attached only when the row differs from the previous call. A repeated
        // update for the same row, such as one following showInfoWindow, then loads without a
        // callback and triggers no further refresh.
        if (mCurrentId != previousId && marker != null) {
            callback = new Callback() {
                @Override
                public void onSuccess() {
                    // re-show the info window so it picks up the loaded image
                    if (marker.isInfoWindowShown()) {
                        marker.showInfoWindow();
                    }
                }

                @Override
                public void onError(Exception e) { }
            };
        }
        String imageUrl = loc.getString(loc.getColumnIndex("picture_url"));
        if (!TextUtils.isEmpty(imageUrl)) {
            Picasso.get().load(imageUrl)
                    .placeholder(R.drawable.ic_no_image)
                    .centerInside()
                    .resize(mImageSize, mImageSize)
                    .into(binding.picture, callback);
        } else {
            // Cancelling any pending load stops a late result from an earlier row from replacing
            // the placeholder set next.
            Picasso.get().cancelRequest(binding.picture);
            binding.picture.setImageResource(R.drawable.ic_no_image);
        }
        binding.title.setText(loc.getString(loc.getColumnIndex("lp_name")));

        // The raw distance value goes through Utils.formatPartialDistance for display.
        double distance = loc.getDouble(loc.getColumnIndex("distance"));
        binding.distance.setText(Utils.formatPartialDistance(distance));

        return this;
    }
}
