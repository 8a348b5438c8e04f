/*
 * Holds one scan result and writes it into a ContentValues row, mapping each field to a column and
 * choosing the row type by whether a balance transaction is attached.
 */
package com.dranotro.android.utils.backend.content;

import android.content.ContentValues;

import io.dranotro.moshi.Lexi;

import java.util.Date;

public class DranotroScan {

    public Date ScanDate;
    public String ScanUrl;
    public boolean IsPromo;
    public Long BarcodeSubmissionId;
    public double Amount;
    public String LoyaltyProgramName;
    public String PictureUrl;
    public Integer IssuedActionPoints;
    public BalanceTransaction BalanceTransaction;

    /**
     * ScanDate must not be null, because getTime is called on it unconditionally.
     */
    public void fillContentValues(final ContentValues values) {
        values.put("timestamp", ScanDate.getTime());
        values.put("content", ScanUrl);
        values.put("barcode_submission_id", BarcodeSubmissionId);
        values.put("lp_name", LoyaltyProgramName);
        values.put("picture_url", PictureUrl);
        values.put("is_promo", IsPromo);
        values.put("amount", Amount);
        values.put("action_points", IssuedActionPoints);

        // A transaction gives type 4, its id and its JSON from the Moshi adapter; without one the
        // row gets type 2 and no transaction columns.
        if (BalanceTransaction != null) {
            values.put("type", 4);
            values.put("balance_transaction_id", BalanceTransaction.Id);
            values.put("scan_result", Lexi.Moshi.adapter(BalanceTransaction.class).toJson(BalanceTransaction));
        } else values.put("type", 2);
    }
}
