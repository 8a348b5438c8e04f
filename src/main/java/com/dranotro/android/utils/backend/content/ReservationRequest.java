/*
 * Plain holder for one reservation: contact and company details, requested time and person count.
 */
package com.dranotro.android.utils.backend.content;

import java.time.OffsetDateTime;

public class ReservationRequest {
    public String Name;
    public String Email;
    public String Phone;
    public String Comment;
    public String CompanyName;
    public String CompanyStreet;
    public String CompanyNumber;
    public String CompanyZip;
    public String CompanyCity;
    public OffsetDateTime Time;
    public int PersonCount;
}
