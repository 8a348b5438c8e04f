/*
 * Fetches the full scan for one history row and stores it, running on the IntentService worker
 * thread. load puts the row id into an intent. onHandleIntent reads that row and, for types 2 and
 * 5, asks the backend for the scan by its barcode submission id. It then rewrites the row's type
 * and JSON through DatabaseHelper.updateDranotroScan.
 */
package com.dranotro.android.content;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dranotro.android.utils.L;
import com.dranotro.android.utils.backend.BackendException;
import com.dranotro.android.utils.backend.content.BarcodeScan;

import io.dranotro.api.Calls;
import io.dranotro.common.Contexts;
import io.dranotro.moshi.Lexi;

public class HistoryService extends IntentService {

    public static void load(Context context, long ID) {
        Intent intent = new Intent(context, HistoryService.class);
        intent.putExtra("com.dranotro.android.DRANOTRO_SCAN_ID", ID);
        context.startService(intent);
    }

    public HistoryService() {
        super("HistoryService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A missing extra yields 0, and the query then matches only if a row with _id 0 exists.
        final long id = intent.getLongExtra("com.dranotro.android.DRANOTRO_SCAN_ID", 0);
        try (Cursor cursor = DatabaseHelper.query(this, "SELECT * FROM qnipsscans WHERE _id = ?", new String[]{String.valueOf(id)})) {
            if (cursor.moveToFirst()) {

                final int type = cursor.getInt(cursor.getColumnIndexOrThrow(Database.History.TYPE));
                // Other types, or an id with no matching row, leave the table untouched.
                if (type == 2 || type == 5) {
                    final long submissionId = cursor.getLong(cursor.getColumnIndexOrThrow(Database.History.BARCODE_SUBMISSION_ID));
                    try {
                        final BarcodeScan scan = Calls.unwrap(Contexts.getBackend(this).getApi().getScans(submissionId));
                        final SQLiteDatabase db = Database.getInstance(this).getWritableDatabase();
                        final ContentValues cv = new ContentValues();
                        // Type 2 becomes 3 and type 5 becomes 1, so a row handled once is not
                        // fetched again by a later load.
                        if (type == 2) {
                            cv.put(Database.History.TYPE, 3);
                        } else {
                            cv.put(Database.History.TYPE, 1);
                        }
                        cv.put(Database.History.JSON, Lexi.Moshi.adapter(BarcodeScan.class).toJson(scan));
                        DatabaseHelper.updateDranotroScan(db, id, cv);
                        L.d("Enhance ScanDetails for " + submissionId);
                    } catch (BackendException e) {
                        L.e("HistoryService: Error occurred", e);
                    }
                }
            }
        }
    }
}
