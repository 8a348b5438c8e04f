/*
 * Geofence record for Firestore mapping with enter and exit targets and messages, radius, active
 * times, store ids and delay; unknown properties are ignored.
 */
package com.dranotro.android.utils.backend.content;

import com.google.firebase.firestore.IgnoreExtraProperties;

import io.dranotro.model.openinghours.StructuredTimeData;

import java.util.List;

@IgnoreExtraProperties
public class MasterGeofence {
    /**
     * Long, so the enter and exit site ids can be null, while the matching site types are ints
     * that default to 0.
     */
    public Long EnterSiteId;
    public int EnterSiteType;
    public Long ExitSiteId;
    public int ExitSiteType;
    public String EnterMsgHeader;
    public String EnterMsgBody;
    public String ExitMsgHeader;
    public String ExitMsgBody;
    public long TriggeringRadiusInMeters;
    public StructuredTimeData ActiveTimespans;
    public List<Long> StoreIds;
    public int TriggerDelay;
    public long Id;
}
