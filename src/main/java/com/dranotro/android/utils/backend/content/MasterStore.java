/*
 * Flat store record for Firestore mapping. It holds address, coordinates, contact links, unlock
 * settings, feature flags, loyalty data, and lists of contacts, tags, opening hours and menus;
 * unmatched properties are ignored.
 */
package com.dranotro.android.utils.backend.content;

import com.google.firebase.firestore.IgnoreExtraProperties;

import io.dranotro.model.openinghours.OpeningHours;
import io.dranotro.model.store.Contact;
import io.dranotro.model.store.Menu;

import java.util.Date;
import java.util.List;

@IgnoreExtraProperties
public class MasterStore {
    public long StoreId;
    public String Teaser;
    public String LongDescription;
    public String Street;
    public String ZIP;
    public String City;
    /**
     * Lat and Lng are primitives, so a document without coordinates maps to 0.0 rather than null.
     */
    public double Lat;
    public double Lng;

    public String Phone;
    public String Fax;
    public String Email;
    public String Homepage;

    public String FacebookUrl;
    public String TwitterUrl;
    public String YelpUrl;

    public String PictureUrl;
    public String LargePictureUrl;
    public Date CreationDate;

    public int UnlockMode;
    public String UnlockCodes;
    public String UnlockUrl;

    public boolean SupportsReservation;
    public boolean SupportsBalance;
    public boolean AllowNews;
    public boolean AllowSurveys;

    public long LoyaltyProgramId;
    public String LoyaltyProgramName;
    public String BadgeText;

    public List<Contact> Contacts;
    public List<Long> AppTagIds;
    /**
     * Inside this class, OpeningHours used in an expression means this field rather than the type,
     * because Java prefers the variable. Use the qualified name to reach the type.
     */
    public List<OpeningHours> OpeningHours;
    public List<Menu> Menus;
}
