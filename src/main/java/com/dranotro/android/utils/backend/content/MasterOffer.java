/*
 * Base record of offer fields shared by MasterCoupon and MasterBonusLevel. During Firestore
 * mapping, document properties without a matching field are ignored.
 */
package com.dranotro.android.utils.backend.content;

import com.google.firebase.firestore.IgnoreExtraProperties;

import java.util.Date;
import java.util.List;

@IgnoreExtraProperties
public class MasterOffer {
    public Date CreationDate;
    public String BubbleTextSmall;
    public String BubbleTextBig;
    public List<Long> StoreIds;
    public List<Long> AppTagIds;
    public int SpecialType;
    public String Title;
    public String LongDescription;
    public String LargePictureUrl;
    public int Tint;
}
