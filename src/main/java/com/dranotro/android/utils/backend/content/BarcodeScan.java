/*
 * Data for one scanned bill: store and program ids, bill details, cashback and action points,
 * coupons, loyalty points and option objects. The Parceler annotation lets BarcodeScan$$Parcelable
 * copy these public fields to and from a Parcel.
 */
package com.dranotro.android.utils.backend.content;

import io.dranotro.model.transaction.NewLoyaltyPoint;
import io.dranotro.model.transaction.RedeemedCoupon;
import io.dranotro.model.transaction.ScanDetails;

import java.util.Date;
import java.util.List;

@org.parceler.Parcel
public class BarcodeScan extends QuestionsBase {
	public long LoyaltyProgramId;
	public long StoreId;
	public String PictureUrl;
	public Date BillDate;
	public String BillId;
	public double BillTotalValue;
	public double IssuedCashback;
	/**
	 * The action point fields are boxed so that null can mean absent; the parcel wrapper writes a
	 * -1 marker for null.
	 */
	public Integer IssuedActionPoints;
	public Integer TotalActionPoints;
	public boolean IsBillPerEmailAllowed;
	public boolean IsBillViewAllowed;
	public boolean IsReturnAllowed;
	public boolean IsPromo;
	public List<RedeemedCoupon> RedeemedCoupons;
	public List<NewLoyaltyPoint> NewLoyaltyPoints;
	public PaymentOptions PaymentOptions;
	public ScanDetails TransactionRequestData;
	public PostScanOptions PostScanOptions;
	public FeedbackOptions FeedbackOptions;
	public boolean IsFinal;
	public long BarcodeSubmissionId;
	public String LoyaltyProgramName;
	public String ReceiptPdfUrl;
}
