package com.dranotro.android.utils.gms;

import android.app.IntentService;
import android.content.Intent;

public final class GeofenceService extends IntentService {

    public GeofenceService () {
        // IntentService needs a name; the simple class name names its worker thread.
        super( GeofenceService.class.getSimpleName() );
    }

    @Override
    protected void onHandleIntent ( Intent intent ) {
    }
}
