/*
 * Carries Telefon and Email contact fields for one barcode submission.
 */
package com.dranotro.android.utils.backend.content;

public class Callback {
	public String Telefon;
	public String Email;
	public long BarcodeSubmissionId;
}
