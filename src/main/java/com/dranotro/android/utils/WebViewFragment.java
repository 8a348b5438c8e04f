/*
 * Base for screens that show a web page: it inflates the browser layout, has the shared browser
 * helper prepare the web view together with its progress view, and makes back navigation walk the
 * page history first.
 */
package com.dranotro.android.utils;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranotro.android.DrawerFragment;
import com.dranotro.android.databinding.BrowserBinding;

import io.dranotro.common.BrowserUtils;

public abstract class WebViewFragment extends DrawerFragment {

    /**
     * Set in onCreateView, so subclasses can use it from onViewCreated onward.
     */
    protected BrowserBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = BrowserBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BrowserUtils.prepareWebView(binding.webview, binding.progress);
    }

    @Override
    public boolean onBackPressed() {
        // Back goes to the previous page while there is one; otherwise loading stops and the base
        // class handles the back action.
        if (binding.webview.canGoBack()) {
            binding.webview.goBack();
            return true;
        } else {
            binding.webview.stopLoading();
            return super.onBackPressed();
        }
    }
}
