/*
 * Writes rows into the qnipsscans history table. One overload takes loose fields plus an optional
 * BarcodeScan; the other takes a DranotroScan that fills its own values. Both post a
 * ScansUpdateEvent on the shared bus after the insert so listeners can reload.
 */
package com.dranotro.android.content;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dranotro.android.content.Database.History;
import com.dranotro.android.utils.Utils;
import com.dranotro.android.utils.backend.content.BarcodeScan;
import com.dranotro.android.utils.backend.content.PaymentOptions;
import com.dranotro.android.utils.backend.content.DranotroScan;
import com.dranotro.android.utils.otto.ScansUpdateEvent;

import io.dranotro.moshi.Lexi;

public final class HistoryHelper {

    public static long insert(Context context, long timestamp, int type, String content, BarcodeScan scan) {
        final ContentValues values = new ContentValues();
        values.put(History.TIMESTAMP, timestamp);
        values.put(History.CONTENT, content);
        values.put(History.TYPE, type);

        // With a null scan only timestamp, content and type are set, and the scan-specific columns
        // stay NULL.
        if (scan != null) {
            values.put(History.BARCODE_SUBMISSION_ID, scan.BarcodeSubmissionId);
            values.put(History.LP_NAME, scan.LoyaltyProgramName);
            values.put(History.PICTURE_URL, scan.PictureUrl);
            values.put(History.IS_PROMO, scan.IsPromo);
            final PaymentOptions options = scan.PaymentOptions;
            // The tip is added only when payment options exist: a bill of 20.0 with a 2.5 tip
            // stores 22.5, while a bill of 20.0 without options stores 20.0.
            double amount = scan.BillTotalValue + (options != null ? options.TipHeight : 0.0);
            values.put(History.AMOUNT, amount);
            values.put(History.ACTION_POINTS, scan.IssuedActionPoints);
            values.put(History.JSON, Lexi.Moshi.adapter(BarcodeScan.class).toJson(scan));
        }

        final SQLiteDatabase db = Database.getInstance(context).getWritableDatabase();
        // SQLiteDatabase.insert returns -1 on failure instead of throwing, and the event below is
        // posted either way.
        long id = db.insert("qnipsscans", null, values);

        Utils.getBus().post(new ScansUpdateEvent());

        return id;
    }

    public static long insert(Context context, DranotroScan dranotroScan) {
        final ContentValues contentValues = new ContentValues();
        dranotroScan.fillContentValues(contentValues);

        final SQLiteDatabase db = Database.getInstance(context).getWritableDatabase();
        long id = db.insert("qnipsscans", null, contentValues);

        Utils.getBus().post(new ScansUpdateEvent());

        return id;
    }
}
