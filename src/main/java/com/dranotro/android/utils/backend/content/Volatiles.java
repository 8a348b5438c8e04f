/*
 * Bundles the arrays of coupon states and point states into one holder.
 */
package com.dranotro.android.utils.backend.content;

public class Volatiles
{
    public VolatileCoupon [] AvailableCoupons;
    public VolatilePoint [] CollectedPoints;
}
