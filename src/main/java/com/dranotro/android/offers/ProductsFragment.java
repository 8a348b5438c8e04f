/*
 * Loads a list of product names for either a bonus level or a coupon, and shows them in a plain
 * list titled "products" with the caller's title as subtitle. loadInBackground makes the API call
 * and fillContentView puts the returned array into the ListView.
 */
package com.dranotro.android.offers;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.dranotro.android.R;

import io.dranotro.api.AppsApi;
import io.dranotro.api.Calls;
import io.dranotro.common.Contexts;
import io.dranotro.common.adapters.ArrayAdapter;
import io.dranotro.loading.LoadingFragment;

public class ProductsFragment extends LoadingFragment<String[]> {

    private String mTitle;
    private long mBonusLevelId;
    private long mCouponId;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle arguments = getArguments();
        // Arguments are required; a missing id is read as 0.
        mTitle = arguments.getString("com.dranotro.android.TITLE");
        mBonusLevelId = arguments.getLong("com.dranotro.android.BONUS_LEVEL_ID");
        mCouponId = arguments.getLong("com.dranotro.android.COUPON_ID");
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setTitle(R.string.products);
        setSubtitle(mTitle);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.list_simple;
    }

    @Override
    public String[] loadInBackground() throws Exception {
        final AppsApi api = Contexts.getBackend(requireContext()).getApi();

        // A positive bonus level id wins. The coupon id is used only when the bonus level id is 0
        // or negative.
        if (mBonusLevelId > 0) {
            return Calls.unwrap(api.getBonusLevelProducts(mBonusLevelId));
        } else {
            return Calls.unwrap(api.getCouponProducts(mCouponId));
        }
    }

    @Override
    public void fillContentView(final View view, final String[] products) {
        // The root of list_simple is cast to a ListView, and each product string becomes one
        // products_adapter row.
        final ArrayAdapter adapter = new ArrayAdapter(requireContext(), R.layout.products_adapter, products);
        ((ListView) inflatedContent).setAdapter(adapter);
    }
}
