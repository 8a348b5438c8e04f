/*
 * Plain holder for a reservation reply: id, resting time and calendar entry texts.
 */
package com.dranotro.android.utils.backend.content;

public class ReservationResponse {
    public String ResId;
    public int RestingTime;
    public String CalendarSummary;
    public String CalendarDescription;
    public String CalendarLocation;
}
