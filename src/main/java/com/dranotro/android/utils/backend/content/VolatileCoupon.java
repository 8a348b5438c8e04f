/*
 * Public-field holder for one coupon's state; CustomId and RemainingValue are boxed and can be
 * null, unlike CouponId and AvailableCount.
 */
package com.dranotro.android.utils.backend.content;

import java.time.LocalDate;
import java.util.Date;

public class VolatileCoupon {

    public long CouponId;
    public int AvailableCount;
    public Long CustomId;
    public String CustomTitle;
    public String CustomDescription;
    public LocalDate CustomExpirationDate;
    public Double RemainingValue;
    public boolean Hidden;
    public boolean IsActivated;
    public Date IssueDate;
}
