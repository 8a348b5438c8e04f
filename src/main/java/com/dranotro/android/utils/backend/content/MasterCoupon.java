/*
 * Coupon record for Firestore mapping that adds timing, activation flags, reward, pricing and
 * expiry to the MasterOffer fields; unknown document properties are ignored.
 */
package com.dranotro.android.utils.backend.content;

import com.google.firebase.firestore.IgnoreExtraProperties;

import io.dranotro.model.openinghours.StructuredTimeData;

import java.util.Date;

@IgnoreExtraProperties
public class MasterCoupon extends MasterOffer {
    public StructuredTimeData StructuredTime;
    public boolean IsDeactivatable;
    public boolean IsActivatable;
    public double RewardHeight;
    /**
     * This field is an Integer rather than an int, so a document without a price leaves it null
     * instead of 0.
     */
    public Integer PriceInActionPoints;
    public boolean Hidden;
    public int AvailableMax;
    public long CouponId;
    public boolean IsPercentReward;
    public Date ExpirationDate;
    public String PictureUrl;
}
