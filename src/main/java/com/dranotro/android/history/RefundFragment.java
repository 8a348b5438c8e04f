/*
 * Shows the refund URL passed in the arguments as a QR code. The title is the given program name,
 * with a refund subtitle.
 */
package com.dranotro.android.history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranotro.android.DrawerFragment;
import com.dranotro.android.R;
import com.dranotro.android.databinding.RefundBinding;

public class RefundFragment extends DrawerFragment {

    private RefundBinding binding;
    private String mTitle;
    private String mUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // These keys match the ones HistoryFragment puts in when the refund row is clicked. A
        // missing key yields null.
        mTitle = args.getString("com.dranotro.android.TITLE");
        mUrl = args.getString("com.dranotro.android.URL");
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        binding = RefundBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setTitle(mTitle);
        setSubtitle(R.string.refund);

        // The QR code encodes the URL string unchanged.
        binding.qrCode.setContent(mUrl);
    }
}
