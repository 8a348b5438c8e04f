/*
 * Draws each MapItem with its own icon and every cluster bubble in the app's accent colour,
 * whatever the cluster size.
 */
package com.dranotro.android.utils.gms.maps;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.dranotro.android.R;

public class ClusterRenderer extends DefaultClusterRenderer<MapItem> {

    private final int mColorAccent;

    public ClusterRenderer ( Context context, GoogleMap map, com.google.maps.android.clustering.ClusterManager<MapItem> clusterManager ) {
        super( context, map, clusterManager );
        // Resolved once in the constructor rather than on every cluster draw.
        mColorAccent = ContextCompat.getColor( context, R.color.accent );
    }

    @Override
    protected void onBeforeClusterItemRendered (MapItem item, MarkerOptions markerOptions ) {
        // Super runs first, so the item's icon set afterwards replaces the default marker icon.
        super.onBeforeClusterItemRendered( item, markerOptions );
        markerOptions.icon( item.getIcon() );
    }

    @Override
    public int getColor ( int clusterSize ) {
        // clusterSize is ignored, so a cluster of 2 and a cluster of 200 share one colour.
        return mColorAccent;
    }
}
