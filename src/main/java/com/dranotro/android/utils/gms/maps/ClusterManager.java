/*
 * Clustering manager for MapItem markers that installs its own ClusterRenderer and exposes that
 * renderer's lookups between items and their markers.
 */
package com.dranotro.android.utils.gms.maps;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

public class ClusterManager extends com.google.maps.android.clustering.ClusterManager<MapItem> {

    private final ClusterRenderer mRenderer;

    public ClusterManager ( Context context, GoogleMap map ) {
        super( context, map );
        // Created after super so it can take this manager, and kept in a field for the two lookups
        // below.
        mRenderer = new ClusterRenderer( context, map, this );
        setRenderer( mRenderer );
    }

    public Marker toMarker ( MapItem item ) {
        return mRenderer.getMarker( item );
    }

    public MapItem toMapItem ( Marker marker ) {
        return mRenderer.getClusterItem( marker );
    }
}
