/*
 * Clustering item for one map marker holding an index, an id, an icon and a position. The position
 * is the only mutable field, and MapUtils.unclusterMarker rewrites it to spread items that share a
 * point.
 */
package com.dranotro.android.utils.gms.maps;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

public class MapItem implements ClusterItem {

    private final int mIndex;
    private final long mId;
    private LatLng mPosition;
    private final BitmapDescriptor mIcon;

    public MapItem ( int index, long id, LatLng position, BitmapDescriptor icon ) {
        mIndex = index;
        mId = id;
        mPosition = position;
        mIcon = icon;
    }

    public int getIndex () {
        return mIndex;
    }

    public long getId () {
        return mId;
    }

    public BitmapDescriptor getIcon () {
        return mIcon;
    }

    public void setPosition ( LatLng value ) {
        mPosition = value;
    }

    /**
     * The item supplies no z-index, title or snippet, so these three overrides all return null.
     */
    @Override
    public Float getZIndex() {
        return null;
    }

    @Override
    public LatLng getPosition () {
        return mPosition;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getSnippet() {
        return null;
    }
}
