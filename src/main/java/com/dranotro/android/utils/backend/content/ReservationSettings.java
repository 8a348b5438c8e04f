/*
 * Plain holder of reservation options for one date: time zone id, bookable slots, exception and
 * booked-out texts, and limits on days ahead and person count.
 */
package com.dranotro.android.utils.backend.content;

import java.time.LocalDate;

public class ReservationSettings {
    public String TimeZoneId;
    public LocalDate Date;
    public ReservationSlot[] Slots;
    public String ExceptionTitle;
    public String ExceptionDescription;
    public String BookedOutText;
    public int PreSelection;
    public int MaxDaysInAdvance;
    public int MinPersonCount;
    public int MaxPersonCount;
    public boolean AllowCompanies;
    public boolean AllowComments;
    public boolean AllowNotificationBySMS;
}
