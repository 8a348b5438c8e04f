/*
 * Menu summary carrying store name, position and distance, and sortable by distance, then store
 * name, then menu name.
 */
package com.dranotro.android.utils.backend.content;

import io.dranotro.model.IdNamePair;

public class MenuStub implements Comparable<MenuStub> {
    public String Name;
    public long Id;
    public IdNamePair[] Categories;
    public long StoreId;
    public float Distance;
    public String StoreName;
    public double StoreLat, StoreLng;

    /**
     * Float.compare also gives NaN and -0.0 a fixed order. Null names compare as empty strings, so
     * at equal distance a null store name sorts before "A". Stubs that match on all three keys
     * compare as 0 whatever their Id.
     */
    @Override
    public int compareTo(final MenuStub other) {
        int dist = Float.compare(Distance, other.Distance);
        if (dist == 0) {
            dist = (StoreName == null ? "" : StoreName).compareTo(other.StoreName == null ? "" : other.StoreName);
            if (dist == 0) {
                dist = (Name == null ? "" : Name).compareTo(other.Name == null ? "" : other.Name);
            }
        }
        return dist;
    }
}
