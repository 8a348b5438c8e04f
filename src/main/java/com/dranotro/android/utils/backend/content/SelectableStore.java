/*
 * Store entry with coordinates, id, name and distance; compareTo orders stores by ascending
 * Distance using Float.compare.
 */
package com.dranotro.android.utils.backend.content;

import org.parceler.Parcel;

@Parcel
public class SelectableStore implements Comparable<SelectableStore> {
    public double Lng;
    public long Id;
    public double Lat;
    public String Name;
    public float Distance;

    @Override
    public int compareTo(SelectableStore selectableStore) {
        return Float.compare(this.Distance, selectableStore.Distance);
    }
}
