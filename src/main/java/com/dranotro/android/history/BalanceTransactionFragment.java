/*
 * Shows one stored balance transaction, selected by a row id passed in the fragment arguments.
 * onCreate reads the id and dismisses any notification posted under that id. onViewCreated loads
 * the matching row and fills the title, date and amount from its columns. It then decodes the
 * row's JSON payload for references, provider label, type and old balance, and derives the new
 * balance from the type and amount. If no row matches, it logs the id, closes the cursor and
 * finishes the screen.
 */
package com.dranotro.android.history;

import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import com.dranotro.android.DrawerFragment;
import com.dranotro.android.R;
import com.dranotro.android.content.DatabaseHelper;
import com.dranotro.android.databinding.BalanceTransactionBinding;
import com.dranotro.android.utils.Utils;
import com.dranotro.android.utils.backend.content.BalanceTransaction;
import com.squareup.moshi.JsonAdapter;

import io.dranotro.common.Dates;
import io.dranotro.log.L;
import io.dranotro.moshi.Lexi;

import java.time.ZoneOffset;

public class BalanceTransactionFragment extends DrawerFragment
{
	private BalanceTransactionBinding binding;

	private long mHistoryId;

	@Override
	@SuppressWarnings("ConstantConditions")
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle arguments = getArguments();
		// Arguments are assumed present, and a missing id reads as 0.
		mHistoryId = arguments.getLong("com.dranotro.android.DRANOTRO_SCAN_ID");

		// Cancel system notification (if any)
		NotificationManagerCompat.from(requireContext()).cancel("com.dranotro.android.DRANOTRO_SCAN_ID", (int) mHistoryId);
	}

	@Nullable
	@Override
	public View onCreateView (LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		binding = BalanceTransactionBinding.inflate(inflater, container, false);
		return binding.getRoot();
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		// Get transaction data
		String[] args = new String[]{ String.valueOf(mHistoryId) };
		Cursor scans = DatabaseHelper.query(requireContext(),
			"SELECT * FROM qnipsscans WHERE _id = ?", args);
		// With no matching row, the cursor is closed and the screen finished before any field is
		// read.
		if (!scans.moveToFirst())
		{
			L.e("Cursor is empty: " + mHistoryId);
			scans.close();
			finish();
			return;
		}

		// Update UI (name)
		String location = scans.getString(scans.getColumnIndexOrThrow("lp_name"));
		setTitle(location);

		// Update UI (date)
		long timestamp = scans.getLong(scans.getColumnIndexOrThrow("timestamp"));
		// The stored timestamp is converted using UTC, so the date shown does not follow the
		// device time zone.
		binding.date.setText(Dates.format(Dates.toLocalDateTime(timestamp, ZoneOffset.UTC)));

		// Deserialize scan result JSON
		String scanResult = scans.getString(scans.getColumnIndexOrThrow("scan_result"));
		JsonAdapter<BalanceTransaction> adapter = Lexi.Moshi.adapter(BalanceTransaction.class);
		// The transaction details come from the JSON in scan_result, while the amount used below
		// is read from the separate amount column.
		BalanceTransaction transaction = Lexi.fromJson(adapter, scanResult);

		// Update UI (reference/PSP information)
		binding.refDranotro.setText(transaction.DranotroIdentifier);

		// PSP transaction reference (if available)
		if (!TextUtils.isEmpty(transaction.PSPIdentifier))
		{
			binding.refPspRow.setVisibility(View.VISIBLE);
			binding.refPsp.setText(transaction.PSPIdentifier);
		}

		// Update UI (PSP logotype)
		switch (transaction.PSP)
		{
			case -1: {
				binding.psp.setVisibility(View.GONE);
				break;
			}
			case 0: {
				binding.psp.setText(R.string.transaction_psp_dranotro);
				break;
			}
			case 1: {
				binding.psp.setText(R.string.transaction_psp_demo);
				break;
			}
			case 2: {
				binding.psp.setText(R.string.transaction_psp_solarisbank);
				binding.psp.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_psp_solarisbank, 0);
				break;
			}
		}

		// Update UI (transaction type)
		CharSequence typeString = transaction.getTypeString(requireContext());
		binding.type.setText(typeString);

		// Update UI (amount)
		double amount = scans.getDouble(scans.getColumnIndexOrThrow("amount"));
		binding.amount.setText(Utils.formatCurrency(amount));

		// Update UI (old balance)
		binding.balanceOld.setText(Utils.formatCurrency(transaction.OldBalance));

		// Update UI (new balance)
		switch (transaction.Type) {
			case 1:
				binding.balanceNew.setText(Utils.formatCurrency(transaction.OldBalance + amount));
				break;
			case 2:
				binding.balanceNew.setText(Utils.formatCurrency(transaction.OldBalance - amount));
				break;
			case 3:
				binding.balanceNew.setText(Utils.formatCurrency(transaction.OldBalance + amount));
				break;
			case 4:
				binding.balanceNew.setText(Utils.formatCurrency(transaction.OldBalance - amount));
				break;
		}

		// The cursor is closed only after every column has been read, since getString and
		// getDouble need it open.
		scans.close();
	}
}
