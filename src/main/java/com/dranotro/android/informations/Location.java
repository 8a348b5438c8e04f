/*
 * Plain data holder for one selectable location: id, name, picture URL, address and coordinates.
 */
package com.dranotro.android.informations;

public class Location {

    public long Id;
    public String Name;
    public String PictureUrl;
    public String Address;
    public double Lat;
    public double Lng;

    public Location() {
    }
}
