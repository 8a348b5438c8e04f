/*
 * Public-field holder for one bonus level's points; CarryOverRewardValue is boxed and can be null.
 */
package com.dranotro.android.utils.backend.content;

public class VolatilePoint {

    public long BonusLevelId;
    public int CollectedPoints;
    public Double CarryOverRewardValue;
    public long [] RecentBarcodeSubmissionIds;
    public double [] RecentTransactionVolumes;
}
