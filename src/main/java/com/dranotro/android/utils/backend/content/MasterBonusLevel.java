/*
 * Bonus-level record for Firestore mapping. It inherits every MasterOffer field and adds a rebate,
 * level id, progress-bar flag and entry mark; unknown document properties are ignored.
 */
package com.dranotro.android.utils.backend.content;

import com.google.firebase.firestore.IgnoreExtraProperties;

@IgnoreExtraProperties
public class MasterBonusLevel extends MasterOffer {
    public double RebateInPercent;
    public long BonusLevelId;
    public boolean UseProgressBar;
    public int LevelEntryMark;
}
