/*
 * Shows one saved scan, picked by the id in the fragment arguments, as swipeable tabs for receipt
 * details, feedback answers and loyalty activities. onViewCreated reads the database row and
 * parses its JSON scan result into mScan. It then calls the three tab builders in a fixed order;
 * each adds a title and a view to the parallel lists mTitles and mTabs only when it has something
 * to show. The pager adapter is built from those lists afterwards. The receipt tab may load bill
 * details from the backend asynchronously, showing an error view with a retry button on failure.
 * An options item lets the user email the receipt, and it is shown only on the first page.
 */
package com.dranotro.android.history;

import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dranotro.android.DrawerFragment;
import com.dranotro.android.R;
import com.dranotro.android.content.DatabaseHelper;
import com.dranotro.android.databinding.FragmentTabsBinding;
import com.dranotro.android.qnipser.RedemptionAdapter;
import com.dranotro.android.stores.StoreFragment;
import com.dranotro.android.utils.BackgroundDialog;
import com.dranotro.android.utils.L;
import com.dranotro.android.utils.Utils;
import com.dranotro.android.utils.adapters.PagerViewAdapter;
import com.dranotro.android.utils.backend.content.BarcodeScan;
import com.dranotro.android.utils.backend.content.PaymentOptions;
import com.dranotro.android.utils.widgets.DetailView;
import com.dranotro.android.utils.widgets.ScanDetailsView;

import io.dranotro.api.Calls;
import io.dranotro.common.Contexts;
import io.dranotro.common.Dates;
import io.dranotro.common.ImageViews;
import io.dranotro.common.Menus;
import io.dranotro.common.dialogs.InputDialog;
import io.dranotro.model.payment.PaymentOption;
import io.dranotro.model.transaction.ScanDetails;
import io.dranotro.moshi.Lexi;

import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the click listener for the store block and the refund row of the receipt tab.
 */
public class HistoryFragment extends DrawerFragment implements View.OnClickListener {

    private FragmentTabsBinding binding;
    /**
     * Parsed in onViewCreated and read afterwards by the tab builders, the menu and the click
     * handlers.
     */
    private BarcodeScan mScan;

    private long mHistoryId;
    /**
     * Value of the row's content column. The refund row is offered only when it is non-empty, and
     * it is handed to RefundFragment.
     */
    private String mUrl;

    private LayoutInflater mInflater;
    /**
     * Parallel to mTitles, so the title at index i belongs to the view at index i. The pager
     * adapter receives both lists.
     */
    private List<View> mTabs;
    private List<String> mTitles;
    /**
     * Assigned in onCreateOptionsMenu and toggled by the page listener, so it follows the selected
     * page.
     */
    private MenuItem mMenuSend;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Bundle.getLong returns 0 when the key is absent, and the row lookup below then finds
        // nothing.
        mHistoryId = getArguments().getLong("com.dranotro.android.DRANOTRO_SCAN_ID");

        mInflater = LayoutInflater.from(requireContext());
        // A capacity of 3 matches the three tabs that can be built.
        mTitles = new ArrayList<>(3);
        mTabs = new ArrayList<>(3);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        binding = FragmentTabsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Sending is possible only from page 0, and only if the scan allows it. Every
                // other page hides the item.
                if (position == 0) {
                    mMenuSend.setVisible(mScan.IsBillPerEmailAllowed);
                } else {
                    mMenuSend.setVisible(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        String[] args = {
                String.valueOf(mHistoryId)
        };
        Cursor cursor = DatabaseHelper.query(requireContext(),
                "SELECT * FROM qnipsscans WHERE _id = ?", args);

        // No row for this id means the screen cannot be built. The cursor is closed, the screen
        // finishes, and the method returns before mScan is used.
        if (!cursor.moveToFirst()) {
            L.e("Cursor is empty: " + mHistoryId);
            cursor.close();
            finish();
            return;
        }

        mUrl = cursor.getString(cursor.getColumnIndexOrThrow("content"));
        // The scan_result column holds the scan serialized as JSON, which is parsed with the Moshi
        // adapter for BarcodeScan.
        mScan = Lexi.fromJson(
                Lexi.Moshi.adapter(BarcodeScan.class),
                cursor.getString(cursor.getColumnIndexOrThrow("scan_result")));

        setTitle(mScan.LoyaltyProgramName);

        // This call order fixes the tab order as receipt, feedback, activities. Each tab is
        // skipped when it has no content, so page 0 is whichever of them comes first.
        createTabInfo();
        createTabFeedback();
        createTabActivities();

        cursor.close();

        binding.pager.setPageMargin(1);
        binding.pager.setPageMarginDrawable(R.color.bg_border);
        binding.pager.setAdapter(new PagerViewAdapter(mTitles, mTabs));
        // Exactly one tab hides the tab indicator. For any other count it is shown and bound to
        // the pager.
        if (mTabs.size() == 1) {
            binding.indicator.setVisibility(View.GONE);
        } else {
            binding.indicator.setVisibility(View.VISIBLE);
            binding.indicator.setupWithViewPager(binding.pager);
        }
    }

    @Override
    public void onDestroyView() {
        // Clearing lets a later onViewCreated rebuild the tabs from scratch instead of adding to
        // the old views.
        mTitles.clear();
        mTabs.clear();

        super.onDestroyView();
    }

    /**
     * Builds the receipt tab. Date, bill id and action points are filled in, but the tab is added
     * only if the store block, payment block, bill view or refund row set visible.
     */
    private void createTabInfo() {
        View view = mInflater.inflate(R.layout.history_info, binding.pager, false);

        boolean visible = false;
        String[] args = {
                String.valueOf(mScan.StoreId)
        };
        // Looks up the scan's store by StoreId; try-with-resources closes the cursor. If no row
        // matches, the store section and divider stay hidden.
        try (Cursor cursor = DatabaseHelper.query(requireContext(), "SELECT s.* FROM stores s WHERE s._id = ?", args)) {
            if (cursor.moveToFirst()) {
                view.findViewById(R.id.store_container).setVisibility(View.VISIBLE);
                view.findViewById(R.id.store_container).setOnClickListener(this);

                ImageViews.loadUrl((ImageView) view.findViewById(R.id.store_picture),
                        cursor.getString(cursor.getColumnIndexOrThrow("picture_url")),
                        R.drawable.ic_no_image);

                ((TextView) view.findViewById(R.id.store_name)).setText(
                        cursor.getString(cursor.getColumnIndexOrThrow("lp_name")));

                ((TextView) view.findViewById(R.id.store_address)).setText(
                        String.format("%s\n%s %s",
                                cursor.getString(cursor.getColumnIndexOrThrow("street")),
                                cursor.getString(cursor.getColumnIndexOrThrow("zip")),
                                cursor.getString(cursor.getColumnIndexOrThrow("city"))));

                view.findViewById(R.id.store_divider).setVisibility(View.VISIBLE);
                visible = true;
            }
        }

        ((DetailView) view.findViewById(R.id.receipt_date)).setHint(
                Dates.format(Dates.toLocalDateTime(mScan.BillDate, ZoneOffset.UTC)));

        // The bill id row is shown only when the scan carries one.
        if (mScan.BillId != null) {
            DetailView billId = view.findViewById(R.id.receipt_id);
            billId.setVisibility(View.VISIBLE);
            billId.setHint(mScan.BillId);
        }

        // Null, zero or negative points leave this row hidden.
        if (mScan.IssuedActionPoints != null && mScan.IssuedActionPoints > 0) {
            DetailView view2 = view.findViewById(R.id.receipt_action_points);
            view2.setVisibility(View.VISIBLE);
            view2.setHint(getString(R.string.plus_s, String.valueOf(mScan.IssuedActionPoints)));
        }

        if (setupPaymentView(view)) {
            visible = true;
        }

        // Needs both permission and a non-zero submission id. It counts toward visibility at once,
        // even though the details load later and may fail.
        if (mScan.IsBillViewAllowed && mScan.BarcodeSubmissionId != 0L) {
            setupBillView(view);
            visible = true;
        }

        // The refund row also needs a non-empty URL, because RefundFragment shows that URL as a QR
        // code.
        if (mScan.IsReturnAllowed && !TextUtils.isEmpty(mUrl)) {
            view.findViewById(R.id.receipt_refund).setVisibility(View.VISIBLE);
            view.findViewById(R.id.receipt_refund).setOnClickListener(this);
            visible = true;
        }

        if (visible) {
            mTitles.add(getString(R.string.receipt));
            mTabs.add(view);
        }
    }

    /**
     * @return Visibility
     */
    private boolean setupPaymentView(View view) {
        // Returns false with nothing shown when payment options are missing, ProviderId is 0, or
        // no listed provider has that id. Otherwise it fills in provider name, tip and total.
        PaymentOptions paymentOptions = mScan.PaymentOptions;
        if (paymentOptions == null || paymentOptions.ProviderId == 0L) {
            return false;
        }

        PaymentOption theProvider = null;
        // Linear search in which the first provider whose identifier equals ProviderId wins.
        for (PaymentOption provider : paymentOptions.Providers) {
            if (provider.getIdentifier() == paymentOptions.ProviderId) {
                theProvider = provider;
                break;
            }
        }
        if (theProvider == null) {
            return false;
        }

        view.findViewById(R.id.receipt_payment_container).setVisibility(View.VISIBLE);
        ((DetailView) view.findViewById(R.id.receipt_payment_provider)).setHint(theProvider.getName());
        ((DetailView) view.findViewById(R.id.receipt_payment_tip)).setHint(Utils.formatCurrency(paymentOptions.TipHeight));
        ((DetailView) view.findViewById(R.id.receipt_payment_total)).setHint(Utils.formatCurrency(paymentOptions.Amount + paymentOptions.TipHeight));
        return true;
    }

    /**
     * Shows the progress indicator and requests the scan details asynchronously. The callback
     * fills in the content or the error view. The error view's retry button calls this method
     * again.
     */
    void setupBillView(View view) {
        view.findViewById(R.id.loading_progress).setVisibility(View.VISIBLE);
        Contexts.getBackend(requireContext()).getApi().getScanDetails(mScan.BarcodeSubmissionId)
                .enqueue(new Callback<ScanDetails>() {
                    @Override
                    public void onResponse(Call<ScanDetails> call, Response<ScanDetails> response) {
                        // A response that arrives while the fragment is being removed is dropped.
                        if (isRemoving()) {
                            return;
                        }
                        // A non-successful status or an empty body is treated like a failure.
                        if (response.isSuccessful() && response.body() != null) {
                            setupBillView(view, response.body());
                        } else {
                            setupBillErrorView(view);
                        }
                    }

                    @Override
                    public void onFailure(Call<ScanDetails> call, Throwable t) {
                        setupBillErrorView(view);
                    }
                });
    }

    /**
     * Hides the progress indicator and inflates the content stub with the details. The tip is
     * passed as 0 when the scan has no payment options.
     */
    void setupBillView(View view, ScanDetails details) {
        view.findViewById(R.id.loading_progress).setVisibility(View.GONE);

        ScanDetailsView v1 = (ScanDetailsView) ((ViewStub) view.findViewById(R.id.loading_content_stub)).inflate();
        PaymentOptions options = mScan.PaymentOptions;
        v1.initFor(details,
                options != null ? options.TipHeight : 0.0,
                true);
    }

    /**
     * Error view kept after its stub is inflated, so repeated failures reuse it.
     */
    private View mBillError;

    void setupBillErrorView(View view) {
        view.findViewById(R.id.loading_progress).setVisibility(View.GONE);

        // A ViewStub is gone from the hierarchy once inflated. So the stub is inflated when no
        // error view exists yet, or when this tab view still has its stub. Otherwise the kept
        // error view is shown again.
        if (mBillError == null || view.findViewById(R.id.loading_error_stub) != null) {
            mBillError = ((ViewStub) view.findViewById(R.id.loading_error_stub)).inflate();
            ((TextView) mBillError.findViewById(R.id.loading_error_text)).setText(R.string.receipt_error);
            mBillError.findViewById(R.id.loading_error_reload).setOnClickListener(
                    v -> {
                        // Retry hides the error view. The new request shows the progress indicator
                        // again.
                        mBillError.setVisibility(View.GONE);
                        setupBillView(view);
                    });
        } else {
            mBillError.setVisibility(View.VISIBLE);
        }
    }

    private void createTabFeedback() {
        // Without questions there is no feedback tab.
        if (mScan.Questions == null || mScan.Questions.length == 0) {
            return;
        }

        View view = mInflater.inflate(R.layout.list_simple, binding.pager, false);

        ListView list = view.findViewById(R.id.list);
        list.setAdapter(new HistoryFeedbackAdapter(requireContext(), mScan.Questions));

        mTitles.add(getString(R.string.feedback));
        mTabs.add(view);
    }

    private void createTabActivities() {
        // The tab is skipped only when both new loyalty points and redeemed coupons are null or
        // empty.
        if ((mScan.NewLoyaltyPoints == null || mScan.NewLoyaltyPoints.isEmpty())
                && (mScan.RedeemedCoupons == null || mScan.RedeemedCoupons.isEmpty())) {
            // no activities
            return;
        }

        View view = mInflater.inflate(R.layout.history_activities, binding.pager, false);

        RecyclerView recycler = view.findViewById(R.id.recycler);
        recycler.setHasFixedSize(true);
        recycler.setLayoutManager(new LinearLayoutManager(requireContext()));
        recycler.addItemDecoration(new DividerItemDecoration(
                requireContext(), DividerItemDecoration.VERTICAL));
        // The adapter receives the whole scan.
        recycler.setAdapter(new RedemptionAdapter(requireContext(), mScan));
        Utils.updateEmpty(recycler, view.findViewById(R.id.empty));

        mTitles.add(getString(R.string.history_activities));
        mTabs.add(view);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.send_overflow, menu);
        Menus.tintIcons(menu, requireContext());

        mMenuSend = menu.findItem(R.id.menu_send);
        // Initial visibility matches page 0, as in the page listener.
        mMenuSend.setVisible(mScan.IsBillPerEmailAllowed);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_send) {
            onSendReceiptClick();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void onSendReceiptClick() {
        // The account username is prefilled as recipient only if it is a valid email address.
        String email = Contexts.getBackend(requireContext()).getUsername();

        InputDialog builder = new InputDialog(requireContext());
        builder.setTitle(R.string.send_mail);
        builder.getBinding().input.setHint(R.string.recipient);
        builder.getBinding().input.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);
        if (Utils.isValidEMailAddress(email)) {
            builder.getBinding().input.setText(email);
        }
        // Both buttons get no listener here. After show(), the positive button gets its own
        // handler, which closes the dialog only through its own dismiss once the address is valid,
        // so the user can correct invalid input.
        builder.setPositiveButton(R.string.ok, null);
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();

        builder.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(view -> {
            if (!Utils.isValidEMailAddress(builder.getBinding().input.getText())) {
                Toast.makeText(requireContext(), R.string.enter_valid_email, Toast.LENGTH_LONG).show();
                return;
            }

            builder.dismiss();
            onSendReceiptInternal(builder.getBinding().input.getText().toString());
        });
    }

    /**
     * Sends the receipt for the scan's submission id to the given address via a background dialog.
     * onResult shows a success toast.
     */
    void onSendReceiptInternal(String email) {
        new BackgroundDialog<Void>(requireContext()) {

            @Override
            protected Void loadInBackground() throws Exception {
                return Calls.unwrap(Contexts.getBackend(mContext).getApi().postSendReceipt(mScan.BarcodeSubmissionId, email));
            }

            @Override
            protected void onResult(Void v) {
                Toast.makeText(mContext, R.string.send_mail_success, Toast.LENGTH_LONG).show();
            }
        };
    }

    @Override
    public void onClick(View view) {
        // The store block opens StoreFragment for the scan's store. The refund row opens
        // RefundFragment with the program name as title and the scan URL.
        if (view.getId() == R.id.store_container) {
            // open stores fragment
            Bundle args = new Bundle(1);
            args.putLong("com.dranotro.android.STORE_ID", mScan.StoreId);
            Utils.openFragment(requireActivity(), StoreFragment.class.getName(), args, true);

        } else if (view.getId() == R.id.receipt_refund) {
            Bundle args = new Bundle(2);
            args.putString("com.dranotro.android.TITLE", mScan.LoyaltyProgramName);
            args.putString("com.dranotro.android.URL", mUrl);
            Utils.openFragment(requireActivity(), RefundFragment.class.getName(), args, true);
        }
    }
}
