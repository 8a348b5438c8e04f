/*
 * Holds one balance transaction record and maps its numeric Type to a localized label.
 */
package com.dranotro.android.utils.backend.content;

import android.content.Context;

import com.dranotro.android.R;

public class BalanceTransaction{
	/**
	 * Transaction's Id
	 */
	public long Id;

	public String PSPIdentifier;

	public String DranotroIdentifier;

	public double OldBalance;

	public int PSP;

	public int Type;

	public String getTypeString(final Context ctx){
		// Types 1 to 4 map to pay-in, purchase, refund and payout strings; any other value returns
		// null, so callers must handle a missing label.
		switch (Type){
			case 1:
				return ctx.getString(R.string.transaction_type_payin);
			case 2:
				return ctx.getString(R.string.transaction_type_purchase);
			case 3:
				return ctx.getString(R.string.transaction_type_refund);
			case 4:
				return ctx.getString(R.string.transaction_type_payout);
			default:
				return null;
		}
	}

	/**
	 * Link to PDF
	 */
	public String ReceiptPdfUrl;

}
