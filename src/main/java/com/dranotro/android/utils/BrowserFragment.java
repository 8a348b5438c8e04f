/*
 * Shows a web page in the shared web-view screen, configured from fragment arguments: onCreate
 * reads the title, subtitle, URL and JavaScript flag, and onViewCreated applies them after the
 * base class has prepared the web view.
 */
package com.dranotro.android.utils;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

public class BrowserFragment extends WebViewFragment {

    private String mTitle;
    private String mSubtitle;
    private String mUrl;
    private boolean mJavaScriptEnabled;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = requireArguments();
        mTitle = args.getString("com.dranotro.android.TITLE");
        mSubtitle = args.getString("com.dranotro.android.SUBTITLE");
        mUrl = args.getString("com.dranotro.android.URL");
        mJavaScriptEnabled = args.getBoolean("com.dranotro.android.JAVASCRIPT_ENABLED");

        if (TextUtils.isEmpty(mUrl)) {
            finish();
        } else {
            if (!mUrl.startsWith("http")) {
                mUrl = "http://" + mUrl;
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setTitle(mTitle);
        setSubtitle(mSubtitle);
        if (mJavaScriptEnabled) {
            binding.webview.getSettings().setJavaScriptEnabled(true);
        }
        binding.webview.loadUrl(mUrl);
    }

}
